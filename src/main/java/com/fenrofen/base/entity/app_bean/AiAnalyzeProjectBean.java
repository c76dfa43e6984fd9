package com.fenrofen.base.entity.app_bean;

import com.google.gson.annotations.SerializedName;

/** The AI analyses of a device: its plan ("0" none, "1" person and pet, "2" all) and each switch ("1" on). */
public class AiAnalyzeProjectBean {
    public String packageAiType;
    public ProjectsDTO projects;

    public static class ProjectsDTO {
        public String person;
        public String pet;
        public String car;
        @SerializedName("package")
        public String packageX;

        public ProjectsDTO(String person, String car, String pet, String packageX) {
            this.person = person;
            this.car = car;
            this.pet = pet;
            this.packageX = packageX;
        }

        @Override
        public String toString() {
            return "ProjectsDTO{person=" + person + ", pet=" + pet + ", car=" + car + ", package=" + packageX + '}';
        }
    }
}
