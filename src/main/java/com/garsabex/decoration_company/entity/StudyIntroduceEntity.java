/*
 * An empty type with no fields or methods, so instances hold no data.
 */
package com.garsabex.decoration_company.entity;

public class StudyIntroduceEntity {
}
