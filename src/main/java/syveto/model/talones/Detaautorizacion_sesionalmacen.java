/*
 * Holds one entry made of two long ids, an office id, two text codes, several int codes and flags,
 * a double adjustment and two Date stamps, and no method computes or validates anything. Each
 * setter overwrites one field and each getter reads it back. The three String getters replace null
 * with an empty string, so text reads are never null, while the Date getters return null until
 * set.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Detaautorizacion_sesionalmacen implements GenericModel {

    private long iddetaautorizacion_sesion;
    private long idautorizacion_sesion;
    private String idoficina;
    private String no_guia;
    private String cla_talon;
    private int origen_talon;
    private int destino_talon;
    private int tiposervicio;
    private int materialpeligroso;
    private double ajuste_talon;
    private int estatus;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Detaautorizacion_sesionalmacen() {
    }

    /**
     * Sets both long ids and idoficina and leaves everything else at its default: zero for the
     * ints and ajuste_talon, and null for no_guia, cla_talon and the dates. For example, new
     * Detaautorizacion_sesionalmacen(5L, 9L, null).getIdoficina() returns an empty string, not
     * null.
     */
    public Detaautorizacion_sesionalmacen(long iddetaautorizacion_sesion, long idautorizacion_sesion, String idoficina) {
        this();
        this.iddetaautorizacion_sesion = iddetaautorizacion_sesion;
        this.idautorizacion_sesion = idautorizacion_sesion;
        this.idoficina = idoficina;
    }

   public void setIddetaautorizacion_sesion(long iddetaautorizacion_sesion) {
       this.iddetaautorizacion_sesion = iddetaautorizacion_sesion;
   }

   public void setIdautorizacion_sesion(long idautorizacion_sesion) {
       this.idautorizacion_sesion = idautorizacion_sesion;
   }

   public void setIdoficina(String idoficina) {
       this.idoficina = idoficina;
   }

   public void setNo_guia(String no_guia) {
       this.no_guia = no_guia;
   }

   public void setCla_talon(String cla_talon) {
       this.cla_talon = cla_talon;
   }

   public void setOrigen_talon(int origen_talon) {
       this.origen_talon = origen_talon;
   }

   public void setDestino_talon(int destino_talon) {
       this.destino_talon = destino_talon;
   }

   public void setTiposervicio(int tiposervicio) {
       this.tiposervicio = tiposervicio;
   }

   /**
    * Any int is accepted, and this class gives no meaning to particular values. The getter returns
    * exactly what was stored, or 0 if this setter was never called.
    */
   public void setMaterialpeligroso(int materialpeligroso) {
       this.materialpeligroso = materialpeligroso;
   }

   /**
    * Stored as the given double with no rounding, so a value computed as 0.1 + 0.2 reads back as
    * 0.30000000000000004.
    */
   public void setAjuste_talon(double ajuste_talon) {
       this.ajuste_talon = ajuste_talon;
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

    public long getIddetaautorizacion_sesion() {
        return iddetaautorizacion_sesion;
    }

    public long getIdautorizacion_sesion() {
        return idautorizacion_sesion;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public String getNo_guia() {
        if (no_guia == null) {
            return "";
        } else {
            return no_guia;
        }
    }

    /**
     * Follows the same null-to-empty rule as the other String getters, so a stored empty string
     * and an unset field look the same to callers.
     */
    public String getCla_talon() {
        if (cla_talon == null) {
            return "";
        } else {
            return cla_talon;
        }
    }

    public int getOrigen_talon() {
        return origen_talon;
    }

    public int getDestino_talon() {
        return destino_talon;
    }

    public int getTiposervicio() {
        return tiposervicio;
    }

    public int getMaterialpeligroso() {
        return materialpeligroso;
    }

    public double getAjuste_talon() {
        return ajuste_talon;
    }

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
