/*
 * Holds a record that ties idavisounidad to idunidad, idtipounidad, noeconomico, idoperador and
 * consecutivo_sancion, as a plain bean filled through setters and read through getters. No field
 * depends on another. Only getNoeconomico guards against null, returning an empty string, while
 * fechahoracaptura is returned as stored and may be null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Incidencias_agrupadas implements GenericModel {

    
    //Atributos de la clase
    private int idincidencias_agrupadas;
    private int idavisounidad;
    private Date fechahoracaptura;
    private int idpersonal;
    /**
     * consecutivo_sancion is a long, so it can exceed the int limit of 2147483647 that bounds the
     * other numeric fields; nothing here generates or increments it.
     */
    private long consecutivo_sancion;
    private int idunidad;
    private int idtipounidad;
    private String noeconomico;
    private int idoperador;

    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Incidencias_agrupadas() {

    }


    /**
     * Constructor con argumentos
     * @param Idincidencias_agrupadas 
     */

    public Incidencias_agrupadas(int Idincidencias_agrupadas) {
        this();
        // Only the record id is assigned; idavisounidad and the other int fields stay 0, and
        // noeconomico stays null, which reads back as "".
        this.idincidencias_agrupadas = Idincidencias_agrupadas;
    }

    
    //setters y getters
    /**
     * @param Idincidencias_agrupadas
     */
    public void setIdincidencias_agrupadas(int Idincidencias_agrupadas) {
        this.idincidencias_agrupadas = Idincidencias_agrupadas;
    }

    /**
     * @param Idavisounidad
     */
    public void setIdavisounidad(int Idavisounidad) {
        this.idavisounidad = Idavisounidad;
    }

    /**
     * @param Fechahoracaptura
     */
    public void setFechahoracaptura(Date Fechahoracaptura) {
        this.fechahoracaptura = Fechahoracaptura;
    }

    /**
     * @param Idpersonal
     */
    public void setIdpersonal(int Idpersonal) {
        this.idpersonal = Idpersonal;
    }

    /**
     * @param Consecutivo_sancion
     */
    public void setConsecutivo_sancion(long Consecutivo_sancion) {
        // Stores the number as given; this class enforces no sequence or uniqueness.
        this.consecutivo_sancion = Consecutivo_sancion;
    }
    
     /**
     * @param Idunidad
     */
    public void setIdunidad(int Idunidad) {
        this.idunidad = Idunidad;
    }

    /**
     * @param Idtipounidad
     */
    public void setIdtipounidad(int Idtipounidad) {
        this.idtipounidad = Idtipounidad;
    }

    /**
     * @param Noeconomico
     */
    public void setNoeconomico(String Noeconomico) {
        this.noeconomico = Noeconomico;
    }


    /**
     * @param Idoperador
     */
    public void setIdoperador(int Idoperador) {
        this.idoperador = Idoperador;
    }




    

    /**
     * 
     * @return Idincidencias_agrupadas
     */
    public int getIdincidencias_agrupadas() {
        return this.idincidencias_agrupadas;
    }


    /**
     * 
     * @return Idavisounidad
     */
    public int getIdavisounidad() {
        return this.idavisounidad;
    }

    /**
     * @return Fechahoracaptura
     */
    public Date getFechahoracaptura() {
        // Returns the Date object held in the field rather than a copy, so a caller that changes
        // it alters this record.
        return this.fechahoracaptura;
    }

    /**
     * @return Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }
    
    /**
     * @return Consecutivo_sancion
     */
    public long getConsecutivo_sancion() {
        return this.consecutivo_sancion;
    }

     /**
     * @return Idunidad
     */
    public int getIdunidad() {
        return this.idunidad;
    }

    /**
     * @return Idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    /**
     * @return Noeconomico
     */
    public String getNoeconomico() {
        // A null or never-set noeconomico reads back as "", so an empty result cannot tell an
        // unset value from an explicitly empty one.
        if (this.noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }


    /**
     * @return Idoperador
     */
    public int getIdoperador() {
        return this.idoperador;
    }
    

}
