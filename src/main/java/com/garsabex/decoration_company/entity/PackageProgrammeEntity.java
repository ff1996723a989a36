/*
 * An empty serializable type with no fields, so its instances carry no data.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class PackageProgrammeEntity implements Serializable {
}
