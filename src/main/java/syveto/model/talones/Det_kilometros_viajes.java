/*
 * Stores ten values as private fields and exposes each one through a matching setter and getter,
 * with no computation, validation or rule that links fields. An instance is built empty and filled
 * by setters, or built with idviaje, idoficina and consecutivo already set and then completed by
 * setters. Reads of idoficina never yield null because its getter swaps null for an empty string.
 * The int, long and double fields read zero until set, and the two Date fields read null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Det_kilometros_viajes implements GenericModel {

    private long idviaje;
    private String idoficina;
    private int idciudad;
    private int consecutivo;
    private int kilometros;
    private double importe_efectivo;
    private int idpreliquidacion;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Det_kilometros_viajes() {
    }

    /**
     * Chains to the empty constructor, then sets only these three fields. idciudad, kilometros,
     * importe_efectivo, idpreliquidacion and idpersonal stay 0, and both dates stay null, until
     * their setters are called.
     */
    public Det_kilometros_viajes(long idviaje, String idoficina, int consecutivo) {
        this();
        this.idviaje = idviaje;
        this.idoficina = idoficina;
        this.consecutivo = consecutivo;
    }

   public void setIdviaje(long idviaje) {
       this.idviaje = idviaje;
   }

   public void setIdoficina(String idoficina) {
       this.idoficina = idoficina;
   }

   public void setIdciudad(int idciudad) {
       this.idciudad = idciudad;
   }

   public void setConsecutivo(int consecutivo) {
       this.consecutivo = consecutivo;
   }

   public void setKilometros(int kilometros) {
       this.kilometros = kilometros;
   }

   public void setImporte_efectivo(double importe_efectivo) {
       this.importe_efectivo = importe_efectivo;
   }

   public void setIdpreliquidacion(int idpreliquidacion) {
       this.idpreliquidacion = idpreliquidacion;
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

    public long getIdviaje() {
        return idviaje;
    }

    /**
     * A stored null and a stored empty string both come back as an empty string, so callers cannot
     * tell them apart through this getter.
     */
    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public int getIdciudad() {
        return idciudad;
    }

    public int getConsecutivo() {
        return consecutivo;
    }

    public int getKilometros() {
        return kilometros;
    }

    public double getImporte_efectivo() {
        return importe_efectivo;
    }

    public int getIdpreliquidacion() {
        return idpreliquidacion;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns the stored Date reference itself, so editing the returned object changes this
     * record, and null comes back if setFechamod was never called.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
