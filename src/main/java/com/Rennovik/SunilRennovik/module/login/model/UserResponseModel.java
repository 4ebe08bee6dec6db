package com.Rennovik.SunilRennovik.module.login.model;

import java.io.Serializable;

/**
 * The user of a login reply; FragmentLogin keeps a field of this type, the reply itself is read
 * into SignUpResponse.
 */
public class UserResponseModel implements Serializable {
}
