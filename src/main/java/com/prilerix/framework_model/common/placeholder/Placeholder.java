/*
 * Empty class: it declares no fields or methods, and nothing here runs.
 */
package com.prilerix.framework_model.common.placeholder;

public class Placeholder {
}
