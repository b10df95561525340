package com.example.school_project.DTO;

/**
 * Only named as the element type of DriverDashboardFragment's listDataChild map.
 */
public class UncapturedDTO {
}
