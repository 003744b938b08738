/*
 * Stores one row holding the int codes idclaveprodserv_sat and idclaveunidad_sat and the Strings
 * descclaveprodserv_sat and descclaveunidad_sat. It also holds a field id, a description, company
 * and service-type ids, a status and two Date stamps. Nothing keeps a code and a description in
 * step: each setter changes only its own field, so setting idclaveunidad_sat leaves
 * descclaveunidad_sat as it was. Getters return the stored values, except the three String
 * getters, which turn null into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detaclaveprod_unidad_sat implements GenericModel {

    private int iddetaclaveprod_unidad;
    private int idcampo_talon;
    private String desc_detaclaves;
    private int idclaveprodserv_sat;
    private int idclaveunidad_sat;
    private String descclaveprodserv_sat;
    private String descclaveunidad_sat;
    private int idempresa;
    private int idtipo_servicio;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Detaclaveprod_unidad_sat() {
    }

    /**
     * Sets only the id. A row built this way reads 0 from every other int getter, empty strings
     * from the three text getters and null from both Date getters.
     */
    public Detaclaveprod_unidad_sat(int iddetaclaveprod_unidad) {
        this();
        this.iddetaclaveprod_unidad = iddetaclaveprod_unidad;
    }

   public void setIddetaclaveprod_unidad(int iddetaclaveprod_unidad) {
       this.iddetaclaveprod_unidad = iddetaclaveprod_unidad;
   }

   public void setIdcampo_talon(int idcampo_talon) {
       this.idcampo_talon = idcampo_talon;
   }

   public void setDesc_detaclaves(String desc_detaclaves) {
       this.desc_detaclaves = desc_detaclaves;
   }

   public void setIdclaveprodserv_sat(int idclaveprodserv_sat) {
       this.idclaveprodserv_sat = idclaveprodserv_sat;
   }

   public void setIdclaveunidad_sat(int idclaveunidad_sat) {
       this.idclaveunidad_sat = idclaveunidad_sat;
   }

   public void setDescclaveprodserv_sat(String descclaveprodserv_sat) {
       this.descclaveprodserv_sat = descclaveprodserv_sat;
   }

   public void setDescclaveunidad_sat(String descclaveunidad_sat) {
       this.descclaveunidad_sat = descclaveunidad_sat;
   }

   public void setIdempresa(int idempresa) {
       this.idempresa = idempresa;
   }

   public void setIdtipo_servicio(int idtipo_servicio) {
       this.idtipo_servicio = idtipo_servicio;
   }

   public void setEstatus(int estatus) {
       this.estatus = estatus;
   }

   public void setIdpersonal(int idpersonal) {
       this.idpersonal = idpersonal;
   }

   public void setFechamod(Date fechamod) {
       this.fechamod = fechamod;
   }

   public void setHoramod(Date horamod) {
       this.horamod = horamod;
   }

    public int getIddetaclaveprod_unidad() {
        return iddetaclaveprod_unidad;
    }

    public int getIdcampo_talon() {
        return idcampo_talon;
    }

    public String getDesc_detaclaves() {
        if (desc_detaclaves == null) {
            return "";
        } else {
            return desc_detaclaves;
        }
    }

    public int getIdclaveprodserv_sat() {
        return idclaveprodserv_sat;
    }

    public int getIdclaveunidad_sat() {
        return idclaveunidad_sat;
    }

    /**
     * Returns an empty string when nothing was set, so callers can call String methods such as
     * length() on the result without a null check. An unset value gives length 0.
     */
    public String getDescclaveprodserv_sat() {
        if (descclaveprodserv_sat == null) {
            return "";
        } else {
            return descclaveprodserv_sat;
        }
    }

    public String getDescclaveunidad_sat() {
        if (descclaveunidad_sat == null) {
            return "";
        } else {
            return descclaveunidad_sat;
        }
    }

    public int getIdempresa() {
        return idempresa;
    }

    public int getIdtipo_servicio() {
        return idtipo_servicio;
    }

    /**
     * Returns the stored int unchanged, and this class neither defines nor checks any status
     * values.
     */
    public int getEstatus() {
        return estatus;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
