/*
 * An empty Serializable type with no fields or methods.
 */
package com.garsabex.decoration_company.entity;

import java.io.Serializable;

public class ReplyAnswerEntity implements Serializable {
}
