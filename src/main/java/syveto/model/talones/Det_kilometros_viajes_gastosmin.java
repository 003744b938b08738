/*
 * Mirrors Det_kilometros_viajes field for field, with the same ten values and types, the same two
 * constructors and the same null handling. It is a separate type, so neither class can be passed
 * where the other is expected. Data moves in through setters or the three-argument constructor and
 * out through getters unchanged. Only the idoficina getter alters what it returns, turning null
 * into an empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Det_kilometros_viajes_gastosmin implements GenericModel {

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

    public Det_kilometros_viajes_gastosmin() {
    }

    public Det_kilometros_viajes_gastosmin(long idviaje, String idoficina, int consecutivo) {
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

   /**
    * Any double is kept as given, including negative values, and nothing here rounds it or ties it
    * to kilometros.
    */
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
     * Returns the stored Date reference itself, not a copy, so changing the returned object also
     * changes the value this record holds. It returns null if setFechamod was never called.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
}
