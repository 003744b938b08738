/*
 * Carries one record linked to idsiniestro_unidad as a plain bean, set through setters and read
 * through getters, with no checks between fields. The only null handling is in
 * getDireccion_evidencia, which returns an empty string in place of null. The two Date fields come
 * back as stored and may be null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Evidencias_siniestro_unidad implements GenericModel {

    
    //Atributos de la clase
    private int idevidencias_siniestro_unidad;
    private int idsiniestro_unidad;
    private String direccion_evidencia;
    private int idpersonal;
    private Date fechamod;
    /**
     * fechamod and horamod are two separate, full Date objects set independently; nothing here
     * keeps them in step.
     */
    private Date horamod;
    private int estatus;
    /**
     * tipo_evidencia is an int code with no range check, so any value, including 0 when unset, is
     * stored and returned.
     */
    private int tipo_evidencia;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Evidencias_siniestro_unidad() {

    }


    /**
     * Constructor con argumentos
     * @param Idevidencias_siniestro_unidad 
     */

    public Evidencias_siniestro_unidad(int Idevidencias_siniestro_unidad) {
        this();
        // Only the id is assigned; idsiniestro_unidad stays 0 and direccion_evidencia stays null
        // until their setters are called.
        this.idevidencias_siniestro_unidad = Idevidencias_siniestro_unidad;
    }

    
    //setters y getters
    /**
     * @param Idevidencias_siniestro_unidad
     */
    public void setIdevidencias_siniestro_unidad(int Idevidencias_siniestro_unidad) {
        this.idevidencias_siniestro_unidad = Idevidencias_siniestro_unidad;
    }

    /**
     * @param Idsiniestro_unidad
     */
    public void setIdsiniestro_unidad(int Idsiniestro_unidad) {
        this.idsiniestro_unidad = Idsiniestro_unidad;
    }

    /**
     * @param Direccion_evidencia
     */
    public void setDireccion_evidencia(String Direccion_evidencia) {
        this.direccion_evidencia = Direccion_evidencia;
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
        this.horamod = Horamod;
    }

    /**
     * @param Estatus
     */
    public void setEstatus(int Estatus) {
        this.estatus = Estatus;
    }

    /**
     * @param tipo_evidencia
     */
    public void setTipo_evidencia(int tipo_evidencia) {
        this.tipo_evidencia = tipo_evidencia;
    }
    






    

    /**
     * 
     * @return Idevidencias_siniestro_unidad
     */
    public int getIdevidencias_siniestro_unidad() {
        return this.idevidencias_siniestro_unidad;
    }


    /**
     * 
     * @return Idsiniestro_unidad
     */
    public int getIdsiniestro_unidad() {
        return this.idsiniestro_unidad;
    }


     /**
     * @return Direccion_evidencia
     */
    public String getDireccion_evidencia() {
        // Null becomes "" so callers can test the value with isEmpty() without a separate null
        // check.
        if (this.direccion_evidencia == null) {
            return "";
        }
        return this.direccion_evidencia;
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
        // Returned as stored, so null if setHoramod was never called.
        return this.horamod;
    }

   
    /**
     * @return Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }

    /**
     * @return tipo_evidencia
     */
    public int getTipo_evidencia() {
        return this.tipo_evidencia;
    }

    

}
