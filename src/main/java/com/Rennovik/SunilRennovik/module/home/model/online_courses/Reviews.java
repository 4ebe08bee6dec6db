package com.Rennovik.SunilRennovik.module.home.model.online_courses;

import java.io.Serializable;

/**
 * A course review, as the " Reviews" extra carries an array of them.
 */
public class Reviews implements Serializable {
}
