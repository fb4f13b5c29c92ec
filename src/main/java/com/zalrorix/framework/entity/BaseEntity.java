/*
 * Common base type for every parsed result that NetTaskResultInterface receives.
 */
package com.zalrorix.framework.entity;

import java.io.Serializable;

/**
 * 所有实体的基类，可放入 Intent 传递
 */
public class BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
