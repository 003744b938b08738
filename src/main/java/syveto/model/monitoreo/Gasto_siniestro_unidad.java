/*
 * Holds one entry tied by id to idsiniestro_unidad and idtipo_gasto_siniestro_unidad, as a plain
 * bean filled through setters and read through getters. No getter substitutes defaults: numeric
 * fields read 0 and the Date fields null until set. No check links gasto_generado to either id.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Gasto_siniestro_unidad implements GenericModel {

    
    //Atributos de la clase
    private int idgasto_siniestro_unidad;
    private int idsiniestro_unidad;
    private int idtipo_gasto_siniestro_unidad;
    /**
     * Stored as a binary double, so decimal amounts are not exact: adding 0.1 and 0.2 gives
     * 0.30000000000000004, and totals built from these values may need rounding before display or
     * comparison.
     */
    private double gasto_generado;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    private int estatus;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Gasto_siniestro_unidad() {

    }


    /**
     * Constructor con argumentos
     * @param Idgasto_siniestro_unidad 
     */

    public Gasto_siniestro_unidad(int Idgasto_siniestro_unidad) {
        this();
        // The id is set after this() so any setup in the no-argument constructor runs first; the
        // remaining fields stay at their defaults.
        this.idgasto_siniestro_unidad = Idgasto_siniestro_unidad;
    }

    
    //setters y getters
    /**
     * @param Idgasto_siniestro_unidad
     */
    public void setIdgasto_siniestro_unidad(int Idgasto_siniestro_unidad) {
        this.idgasto_siniestro_unidad = Idgasto_siniestro_unidad;
    }

    /**
     * @param Idsiniestro_unidad
     */
    public void setIdsiniestro_unidad(int Idsiniestro_unidad) {
        this.idsiniestro_unidad = Idsiniestro_unidad;
    }

    /**
     * @param Idtipo_gasto_siniestro_unidad
     */
    public void setIdtipo_gasto_siniestro_unidad(int Idtipo_gasto_siniestro_unidad) {
        this.idtipo_gasto_siniestro_unidad = Idtipo_gasto_siniestro_unidad;
    }

    /**
     * @param Gasto_generado
     */
    public void setGasto_generado(double Gasto_generado) {
        // Accepts any double, including negative values, NaN and infinity, with no check.
        this.gasto_generado = Gasto_generado;
    }


    /**
     * @param Idpersonal
     */
    public void setIdpersonal(int Idpersonal) {
        this.idpersonal = Idpersonal;
    }


     /**
     * @param Fechamod
     */
    public void setFechamod(Date Fechamod) {
        this.fechamod = Fechamod;
    }


     /**
     * @param Horamod
     */
    public void setHoramod(Date Horamod) {
        // horamod is a Date separate from fechamod; nothing here combines them or checks one
        // against the other.
        this.horamod = Horamod;
    }

    /**
     * @param Estatus
     */
    public void setEstatus(int Estatus) {
        this.estatus = Estatus;
    }






    

    /**
     * 
     * @return Idgasto_siniestro_unidad
     */
    public int getIdgasto_siniestro_unidad() {
        return this.idgasto_siniestro_unidad;
    }


    /**
     * 
     * @return Idsiniestro_unidad
     */
    public int getIdsiniestro_unidad() {
        return this.idsiniestro_unidad;
    }


     /**
     * @return Idtipo_gasto_siniestro_unidad
     */
    public int getIdtipo_gasto_siniestro_unidad() {
        return this.idtipo_gasto_siniestro_unidad;
    }


     /**
     * @return Gasto_generado
     */
    public double getGasto_generado() {
        return this.gasto_generado;
    }


     /**
     * @return Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }


     /**
     * @return Fechamod
     */
    public Date getFechamod() {
        return this.fechamod;
    }


    /**
     * @return Horamod
     */
    public Date getHoramod() {
        return this.horamod;
    }

   
    /**
     * @return Estatus
     */
    public int getEstatus() {
        // Returns 0 when the status was never set.
        return this.estatus;
    }

    

}
