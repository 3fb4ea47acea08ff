package com.prilerix.framework_model.patient.bean;

/**
 * A patient's comment on a doctor (GET comments/): the chat it was left on, the doctor, the
 * patient, the rank and the text.
 */
public class DoctorCommentModel {
    private ChatBean chat;
    private DoctorBean doctor;
    private PatientBean patient;
    private float rank;
    private String content;
    private String create_time;

    public ChatBean getChat() {
        return chat;
    }

    public void setChat(ChatBean chat) {
        this.chat = chat;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public float getRank() {
        return rank;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /** The chat the comment belongs to. */
    public static class ChatBean {
        private String huid;

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }
    }

    /** The doctor commented on. */
    public static class DoctorBean {
        private String huid;
        private String name;

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** The patient who commented. */
    public static class PatientBean {
        private String huid;
        private String name;

        public String getHuid() {
            return huid;
        }

        public void setHuid(String huid) {
            this.huid = huid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
