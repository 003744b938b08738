/*
 * Holds one record of idunidad, noeconomico, idtipounidad, idoperador, idviaje and idoficinaviaje,
 * stamped with fecha and hora. It is a plain bean set through setters and read through getters,
 * with no checks. The getters for idunidad and noeconomico return an empty string in place of
 * null, while fecha and hora are returned as stored and may be null.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

public class Liberacionunidades implements GenericModel {

    
    //Atributos de la clase
    private int idliberacion;
    /**
     * idunidad is a String, as in Liberaciones, so values copy between the two classes without
     * conversion.
     */
    private String idunidad;
    private String noeconomico;
    private int idtipounidad;
    private int idoperador;
    private int estatus;
    private int idviaje;
    /**
     * idoficinaviaje is an int here, whereas Eventos_unidad holds it as a String, so moving it
     * between them needs a conversion.
     */
    private int idoficinaviaje;
    /**
     * fecha and hora are separate Date objects set and read independently; nothing here combines
     * them or checks that they agree.
     */
    private Date fecha;
    private Date hora;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Liberacionunidades() {

    }


    /**
     * 
     * @param Idliberacion 
     */

    public Liberacionunidades(int Idliberacion) {
        this();
        // Only idliberacion is set; every other field keeps its default of 0 or null until its
        // setter is called.
        this.idliberacion = Idliberacion;
    }

    
    //setters y getters
    /**
     * 
     * @param Idliberacion
     */
    public void setIdliberacion(int Idliberacion) {
        this.idliberacion = Idliberacion;
    }

    /**
     * @param Idunidad
     */
    public void setIdunidad(String Idunidad) {
        this.idunidad = Idunidad;
    }

    /**
     * @param Noeconomico
     */
    public void setNoeconomico(String Noeconomico) {
        this.noeconomico = Noeconomico;
    }

    /**
     * @param Idtipounidad
     */
    public void setIdtipounidad(int Idtipounidad) {
        this.idtipounidad = Idtipounidad;
    }

    /**
     * @param Idoperador
     */
    public void setIdoperador(int Idoperador) {
        this.idoperador = Idoperador;
    }

    /**
     * @param Estatus
     */
    public void setEstatus(int Estatus) {
        this.estatus = Estatus;
    }

    /**
     * @param Idviaje
     */
    public void setIdviaje(int Idviaje) {
        this.idviaje = Idviaje;
    }

    /**
     * @param Idoficinaviaje
     */
    public void setIdoficinaviaje(int Idoficinaviaje) {
        this.idoficinaviaje = Idoficinaviaje;
    }

    /**
     * @param Fecha
     */
    public void setFecha(Date Fecha) {
        this.fecha = Fecha;
    }

    /**
     * @param Hora
     */
    public void setHora(Date Hora) {
        this.hora = Hora;
    }


    /**
     * 
     * @return Idliberacion
     */
    public int getIdliberacion() {
        return this.idliberacion;
    }


    /**
     * @return Idunidad
     */
    public String getIdunidad() {
        // The null guard returns "" for an unset idunidad, so a caller cannot tell an unset value
        // from empty text.
        if (this.idunidad == null) {
            return "";
        }
        return this.idunidad;
    }

    /**
     * @return Noeconomico
     */
    public String getNoeconomico() {
        if (this.noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }

    /**
     * @return Idtipounidad
     */
    public int getIdtipounidad() {
        return this.idtipounidad;
    }

    /**
     * @return idoperador
     */
    public int getIdoperador() {
        return this.idoperador;
    }

    /**
     * @return Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }

    /**
     * @return idviaje
     */
    public int getIdviaje() {
        return this.idviaje;
    }

    /**
     * @return idoficinaviaje
     */
    public int getIdoficinaviaje() {
        return this.idoficinaviaje;
    }

    /**
     * @return fecha
     */
    public Date getFecha() {
        // Returns the stored Date reference, so mutating it changes this record.
        return this.fecha;
    }

    /**
     * @return hora
     */
    public Date getHora() {
        return this.hora;
    }

}
