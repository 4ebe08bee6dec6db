package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * A test-series result of a course list. The lists hold it but read nothing from it.
 */
public class ResultTestSeries implements Serializable {
}
