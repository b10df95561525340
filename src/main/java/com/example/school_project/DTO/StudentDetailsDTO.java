package com.example.school_project.DTO;

/**
 * Holds one student's id, name and standard as strings; AddStudentsAdapter shows these three in
 * each row.
 */
public class StudentDetailsDTO {

    String id;
    String name;
    String standard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
