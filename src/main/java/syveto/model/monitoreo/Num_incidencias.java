/*
 * Holds contador for one idunidad, together with noeconomico, idoperador, idaviso, idpersonal,
 * idoficina, fechamod and horamod, as a plain bean with setters and getters. The class never
 * changes contador itself; callers set it. String getters return an empty string in place of null,
 * and fechamod and horamod are returned as stored.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Num_incidencias implements GenericModel {

    
    //Atributos de la clase
    private int idunidad;
    private String noeconomico;
    private int idoperador;
    /**
     * contador is an int with no range check: negative values are accepted, and incrementing past
     * 2147483647 elsewhere would wrap to -2147483648.
     */
    private int contador;
    /**
     * idaviso and idoficina are Strings, so unlike the int ids they read back as "" rather than 0
     * when never set.
     */
    private String idaviso;
    private int idpersonal;
    private String idoficina;
    private Date fechamod;
    private Date horamod;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Num_incidencias() {

    }


    /**
     * 
     * @param Idunidad 
     */

    public Num_incidencias(int Idunidad) {
        this();
        // The constructor takes idunidad as its only argument, so a record built this way starts
        // with just that value and contador at 0.
        this.idunidad = Idunidad;
    }

    
    //setters y getters
    /**
     * 
     * @param Idunidad
     */
    public void setIdunidad(int Idunidad) {
        this.idunidad = Idunidad;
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
     * @param Contador
     */
    public void setContador(int Contador) {
        this.contador = Contador;
    }

    /**
     * @param Idaviso
     */
    public void setIdaviso(String Idaviso) {
        this.idaviso = Idaviso;
    }

    /**
     * @param Idpersonal
     */
    public void setIdpersonal(int Idpersonal) {
        this.idpersonal = Idpersonal;
    }


    /**
     * @param Idoficina
     */
    public void setIdoficina(String Idoficina) {
        this.idoficina = Idoficina;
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
     * 
     * @return Idunidad
     */
    public int getIdunidad() {
        return this.idunidad;
    }


    /**
     * 
     * @return Noeconomico
     */
    public String getNoeconomico() {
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


     /**
     * @return Contador
     */
    public int getContador() {
        return this.contador;
    }

    /**
     * @return Idaviso
     */
    public String getIdaviso() {
        // Null becomes "": a bean built with new Num_incidencias(5) returns "" here until
        // setIdaviso is called.
        if (this.idaviso == null) {
            return "";
        }
        return this.idaviso;
    }

    /**
     * @return Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }


     /**
     * @return Idoficina
     */
    public String getIdoficina() {
        if (this.idoficina == null) {
            return "";
        }
        return this.idoficina;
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

    

}
