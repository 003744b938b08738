/*
 * Holds one row of unit event data as a plain bean with no logic linking one field to another.
 * Fields are filled through setters, or the id through the one-argument constructor, and read back
 * through getters. Nothing is validated on the way in, so int and long fields read 0 and Date
 * fields read null until set. Every String getter turns a stored null into an empty string, while
 * Date getters return null or the stored object as is.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Implementing GenericModel lets this bean be passed wherever that interface type is expected; the
 * class itself adds nothing beyond its constructors and accessors.
 */
public class Eventos_unidad implements GenericModel {

    //Atributos de la clase
    private int ideventos_unidad;
    /**
     * idviaje is a long while the other numeric ids here are int, so in this class only idviaje
     * and consecutivo can hold values above Integer.MAX_VALUE (2147483647).
     */
    private long idviaje;
    private int idtipoviaje;
    private int idevento;
    private int idciudadevento;
    private String observaciones;
    private int estatus_evento;
    private Date fechahoracaptura;
    private int idpersonal;
    private Date fechahoramod;
    private String idoficinaviaje;
    private int estatus;
    /**
     * hora_incidencia is kept as text rather than as a Date like the other timestamps, so no
     * format is checked on it.
     */
    private String hora_incidencia;
    private long consecutivo;
    private int idunidad;
    private int idtipounidad;
    private String noeconomico;
    private String folioviaje;
    private int idruta;
    /**
     * No rule ties fechahorareal to fechahoracierre: either may be null, and nothing checks their
     * order, so readers must handle both cases.
     */
    private Date fechahorareal;
    private Date fechahoracierre;
    private int idoperador;
    private int numerocircuito;
    private String serie;
    private int idgeocerca;
    private int revision;


    //Constructores de la clase

    /**
     * Constructor sin argumentos
     */

    public Eventos_unidad() {

    }


    /**
     * 
     * @param Ideventos_unidad 
     */

    public Eventos_unidad(int Ideventos_unidad) {
        // Chaining to the no-argument constructor first keeps any setup placed there in force
        // before the id is assigned; every other field keeps its default of 0 or null.
        this();
        this.ideventos_unidad = Ideventos_unidad;
    }


    //setters y getters
    /**
     * 
     * @param Ideventos_unidad
     */
    public void setIdeventos_unidad(int Ideventos_unidad) {
        // Replaces the id with no check, so 0 or a negative value is accepted and the last value
        // set wins.
        this.ideventos_unidad = Ideventos_unidad;
    }


    /**
     * @param Idviaje
     */
    public void setIdviaje(long Idviaje) {
        this.idviaje = Idviaje;
    }


    /**
     * @param idtipoviaje
     */
    public void setIdtipoviaje(int idtipoviaje) {
        this.idtipoviaje = idtipoviaje;
    }



    /**
     * @param Idevento
     */
    public void setIdevento(int Idevento) {
        this.idevento = Idevento;
    }


    /**
     * @param Idciudadevento
     */
    public void setIdciudadevento(int Idciudadevento) {
        this.idciudadevento = Idciudadevento;
    }


    /**
     * @param Observaciones
     */
    public void setObservaciones(String Observaciones) {
        // A null passed here is stored as is but read back as an empty string, so callers cannot
        // tell null from "" through the getter.
        this.observaciones = Observaciones;
    }


    /**
     * @param Estatus_evento
     */
    public void setEstatus_evento(int Estatus_evento) {
        this.estatus_evento = Estatus_evento;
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
     * @param Fechahoramod
     */
    public void setFechahoramod(Date Fechahoramod) {
        this.fechahoramod = Fechahoramod;
    }


    /**
     * @param Idoficinaviaje
     */
    public void setIdoficinaviaje(String Idoficinaviaje) {
        this.idoficinaviaje = Idoficinaviaje;
    }


    /**
     * @param Estatus
     */
    public void setEstatus(int Estatus) {
        this.estatus = Estatus;
    }


    /**
     * @param Hora_incidencia
     */
    public void setHora_incidencia(String Hora_incidencia) {
        this.hora_incidencia = Hora_incidencia;
    }


    /**
     * @param Consecutivo
     */
    public void setConsecutivo(long Consecutivo) {
        // Stored as a long like idviaje; no uniqueness or ordering is enforced here.
        this.consecutivo = Consecutivo;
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
     * @param Folioviaje
     */
    public void setFolioviaje(String Folioviaje) {
        this.folioviaje = Folioviaje;
    }


    /**
     * @param Idruta
     */
    public void setIdruta(int Idruta) {
        this.idruta = Idruta;
    }


    /**
     * @param Fechahorareal
     */
    public void setFechahorareal(Date Fechahorareal) {
        this.fechahorareal = Fechahorareal;
    }


    /**
     * @param Fechahoracierre
     */
    public void setFechahoracierre(Date Fechahoracierre) {
        this.fechahoracierre = Fechahoracierre;
    }


    /**
     * @param Idoperador
     */
    public void setIdoperador(int Idoperador) {
        this.idoperador = Idoperador;
    }


    /**
     * @param Numerocircuito
     */
    public void setNumerocircuito(int Numerocircuito) {
        this.numerocircuito = Numerocircuito;
    }


    /**
     * @param Serie
     */
    public void setSerie(String Serie) {
        this.serie = Serie;
    }


    /**
     * @param Idgeocerca
     */
    public void setIdgeocerca(int Idgeocerca) {
        this.idgeocerca = Idgeocerca;
    }


     /**
     * @param Revision
     */
    public void setRevision(int Revision) {
        this.revision = Revision;
    }
  
    

    /**
     * 
     * @return Ideventos_unidad
     */
    public int getIdeventos_unidad() {
        return this.ideventos_unidad;
    }


    /**
     * @return Idviaje
     */
    public long getIdviaje() {
        return this.idviaje;
    }


    /**
     * @return Idtipoviaje
     */
    public int getIdtipoviaje() {
        return this.idtipoviaje;
    }



    /**
     * @return Idevento
     */
    public int getIdevento() {
        return this.idevento;
    }


    /**
     * @return Idciudadevento
     */
    public int getIdciudadevento() {
        return this.idciudadevento;
    }


    /**
     * @return Observaciones
     */
    public String getObservaciones() {
        // Maps a never-set or null-set value to "" so callers can concatenate or compare without a
        // null guard; an explicitly empty string comes back unchanged.
        if (this.observaciones == null) {
            return "";
        }
        return this.observaciones;
    }


    /**
     * @return Estatus_evento
     */
    public int getEstatus_evento() {
        return this.estatus_evento;
    }


    /**
     * @return Fechahoracaptura
     */
    public Date getFechahoracaptura() {
        // Returns the stored Date reference itself rather than a copy, so a caller that mutates it
        // changes this bean's value; it is null until set.
        return this.fechahoracaptura;
    }


    /**
     * @return Idpersonal
     */
    public int getIdpersonal() {
        return this.idpersonal;
    }


    /**
     * @return Fechahoramod
     */
    public Date getFechahoramod() {
        return this.fechahoramod;
    }


    /**
     * @return Idoficinaviaje
     */
    public String getIdoficinaviaje() {
        // Same null-to-empty rule as the other String getters: after setIdoficinaviaje(null) this
        // returns "", and after setIdoficinaviaje("A1") it returns "A1".
        if (this.idoficinaviaje == null) {
            return "";
        }
        return this.idoficinaviaje;
    }


    /**
     * @return Estatus
     */
    public int getEstatus() {
        return this.estatus;
    }


    /**
     * @return Hora_incidencia
     */
    public String getHora_incidencia() {
        // Returns the text exactly as stored, with no parsing, or "" when none was set.
        if (this.hora_incidencia == null) {
            return "";
        }
        return this.hora_incidencia;
    }


    /**
     * @return Consecutivo
     */
    public long getConsecutivo() {
        return this.consecutivo;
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
        // The null guard keeps this getter from returning null even on a freshly constructed bean.
        if (this.noeconomico == null) {
            return "";
        }
        return this.noeconomico;
    }


    /**
     * @return Folioviaje
     */
    public String getFolioviaje() {
        if (this.folioviaje == null) {
            return "";
        }
        return this.folioviaje;
    }


    /**
     * @return Idruta
     */
    public int getIdruta() {
        return this.idruta;
    }


    /**
     * @return Fechahorareal
     */
    public Date getFechahorareal() {
        // May be null; unlike the String getters, no default is substituted for Date fields.
        return this.fechahorareal;
    }


    /**
     * @return Fechahoracierre
     */
    public Date getFechahoracierre() {
        return this.fechahoracierre;
    }


    /**
     * @return Idoperador
     */
    public int getIdoperador() {
        return this.idoperador;
    }


    /**
     * @return Numerocircuito
     */
    public int getNumerocircuito() {
        return this.numerocircuito;
    }


    /**
     * @return Serie
     */
    public String getSerie() {
        // Null-safe in the same way as the other text getters.
        if (this.serie == null) {
            return "";
        }
        return this.serie;
    }


    /**
     * @return Idgeocerca
     */
    public int getIdgeocerca() {
        return this.idgeocerca;
    }


     /**
     * @return Revision
     */
    public int getRevision() {
        // Returns 0 when setRevision was never called, since int fields start at zero.
        return this.revision;
    }

}
