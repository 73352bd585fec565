/*
 * Holds one project record parsed from a JSON object: type of approval, name, role of the person,
 * status and start time. Every value is kept as a filtered string, with no parsing of dates or
 * status codes. Objects can only be made from JSON, because there is no no-argument constructor.
 */
package com.cytarix.mjida.entity;

import com.cytarix.mjida.common.util.StringUtils;

import org.json.JSONObject;

public class ArtProject {
    private String projectProperty;//立项性质
    private String projectName;//项目名称
    private String projectResponsibility;//负责情况
    private String projectStatus;//项目状态
    private String projectStartTime;//立项时间

    /**
     * Reads the five keys in field order and runs each through StringUtils.getFilterData. A
     * missing key makes getString throw, and the exception is passed on to the caller.
     */
    public ArtProject(JSONObject resultValue) throws Exception{

        this.projectProperty = StringUtils.getFilterData(resultValue.getString("projectProperty"));
        this.projectName = StringUtils.getFilterData(resultValue.getString("projectName"));
        this.projectResponsibility = StringUtils.getFilterData(resultValue.getString("projectResponsibility"));
        this.projectStatus = StringUtils.getFilterData(resultValue.getString("projectStatus"));
        this.projectStartTime = StringUtils.getFilterData(resultValue.getString("projectStartTime"));
    }

    public String getProjectProperty() {
        return projectProperty;
    }

    public void setProjectProperty(String projectProperty) {
        this.projectProperty = projectProperty;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectResponsibility() {
        return projectResponsibility;
    }

    public void setProjectResponsibility(String projectResponsibility) {
        this.projectResponsibility = projectResponsibility;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getProjectStartTime() {
        return projectStartTime;
    }

    public void setProjectStartTime(String projectStartTime) {
        this.projectStartTime = projectStartTime;
    }

    /**
     * Prints all five fields, which helps check a parsed record against the JSON it came from.
     */
    @Override
    public String toString() {
        return "ArtProject [projectProperty=" + projectProperty
                + ", projectName=" + projectName + ", projectResponsibility="
                + projectResponsibility + ", projectStatus=" + projectStatus
                + ", projectStartTime=" + projectStartTime + "]";
    }
}
