/*
 * Empty model type; the presenter creates and holds one instance.
 */
package com.lantera.shopmanager.test;

public class TestModel {
}
