/*
 * Plain holder for a section's database id and name.
 */
package com.bridemex.drivingtest.model;

public class Section {
    public int id;
    public String name;
}
