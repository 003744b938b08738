/*
 * Holds one flat record of twenty-two values: thirteen ints, five strings and four Date values,
 * each with a plain setter and getter and no validation or cross-field checks. Ints default to
 * zero, which is also what an unset id reads as. Every String getter replaces null with "", while
 * the Date getters return the stored object or null. The class shares GenericModel with the
 * monitoreo classes, but no method here copies data to or from them.
 */
package syveto.model.monitoreoprueba;

import syveto.core.GenericModel;

import java.util.Date;

public class Eventos_unidad implements GenericModel {

    private int ideventos_unidad;
    private int idviaje;
    private int idtipoviaje;
    private int idevento;
    private int idciudadevento;
    private String observaciones;
    /**
     * estatus_evento and estatus are separate ints that are set and read independently; nothing
     * here ties one to the other.
     */
    private int estatus_evento;
    private Date   fechahoracaptura;
    private int idpersonal;
    private Date   fechahoramod;
    private String idoficinaviaje;
    private int estatus;
    /**
     * hora_incidencia is kept as a String, not a Date, so no time format is checked; any text, or
     * null, is stored as given.
     */
    private String hora_incidencia;
    /**
     * consecutivo is stored as given; nothing here assigns or increments it.
     */
    private int consecutivo;
    private int idunidad;
    private int idtipounidad;
    /**
     * noeconomico is a String here, as in Unidadticket_ciber, while Unidades_renta keeps it as an
     * int, so moving the value between them needs a conversion.
     */
    private String noeconomico;
    private String folioviaje;
    private int idruta;
    private Date   fechahorareal;
    private Date   fechahoracierre;
    private int idoperador;    

    // Default constructor
    public Eventos_unidad () {
    }

    /**
     * Chains to the default constructor and sets only ideventos_unidad; the other twenty-one
     * fields stay zero or null.
     */
    public Eventos_unidad (int ideventos_unidad){
        this();
        this.ideventos_unidad = ideventos_unidad;
    }


    // Setters
    public void setIdeventos_unidad(int ideventos_unidad)
    {
        this.ideventos_unidad = ideventos_unidad;
    }

    public void setIdviaje(int idviaje)
    {
        this.idviaje = idviaje;
    }

    public void setIdtipoviaje(int idtipoviaje)
    {
        this.idtipoviaje = idtipoviaje;
    }

    public void setIdevento(int idevento)
    {
        this.idevento = idevento;
    }

    public void setIdciudadevento(int idciudadevento)
    {
        this.idciudadevento = idciudadevento;
    }

    public void setObservaciones(String observaciones)
    {
        this.observaciones = observaciones;
    }

    public void setEstatus_evento(int estatus_evento)
    {
        this.estatus_evento = estatus_evento;
    }

    public void setFechahoracaptura(Date fechahoracaptura)
    {
        this.fechahoracaptura = fechahoracaptura;
    }

    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    public void setFechahoramod(Date fechahoramod)
    {
        this.fechahoramod = fechahoramod;
    }

    public void setIdoficinaviaje(String idoficinaviaje)
    {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }

    public void setHora_incidencia(String hora_incidencia)
    {
        this.hora_incidencia = hora_incidencia;
    }

    public void setConsecutivo(int consecutivo)
    {
        this.consecutivo = consecutivo;
    }

    public void setIdunidad(int idunidad)
    {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad)
    {
        this.idtipounidad = idtipounidad;
    }

    public void setNoeconomico(String noeconomico)
    {
        this.noeconomico = noeconomico;
    }

    public void setFolioviaje(String folioviaje)
    {
        this.folioviaje = folioviaje;
    }

    public void setIdruta(int idruta)
    {
        this.idruta = idruta;
    }

    public void setFechahorareal(Date fechahorareal)
    {
        this.fechahorareal = fechahorareal;
    }

    public void setFechahoracierre(Date fechahoracierre)
    {
        this.fechahoracierre = fechahoracierre;
    }

    public void setIdoperador(int idoperador)
    {
        this.idoperador = idoperador;
    }

    // Getters
    public int getIdeventos_unidad()
    {
        return this.ideventos_unidad;
    }

    public int getIdviaje()
    {
        return this.idviaje;
    }

    public int getIdtipoviaje()
    {
        return this.idtipoviaje;
    }

    public int getIdevento()
    {
        return this.idevento;
    }

    public int getIdciudadevento()
    {
        return this.idciudadevento;
    }

    public String getObservaciones()
    {
        // Null becomes "", so this getter never returns null.
        if (this.observaciones == null) return "";
        return this.observaciones;
    }

    public int getEstatus_evento()
    {
        return this.estatus_evento;
    }

    public Date getFechahoracaptura()
    {
        return this.fechahoracaptura;
    }

    public int getIdpersonal()
    {
        return this.idpersonal;
    }

    public Date getFechahoramod()
    {
        return this.fechahoramod;
    }

    public String getIdoficinaviaje()
    {
        if (this.idoficinaviaje == null) return "";
        return this.idoficinaviaje;
    }

    public int getEstatus()
    {
        return this.estatus;
    }

    public String getHora_incidencia()
    {
        // Returns "" when unset, so a caller cannot tell a missing time from an empty one.
        if (this.hora_incidencia == null) return "";
        return this.hora_incidencia;
    }

    public int getConsecutivo()
    {
        return this.consecutivo;
    }

    public int getIdunidad()
    {
        return this.idunidad;
    }

    public int getIdtipounidad()
    {
        return this.idtipounidad;
    }

    public String getNoeconomico()
    {
        if (this.noeconomico == null) return "";
        return this.noeconomico;
    }

    public String getFolioviaje()
    {
        if (this.folioviaje == null) return "";
        return this.folioviaje;
    }

    public int getIdruta()
    {
        return this.idruta;
    }

    public Date getFechahorareal()
    {
        // Returns the stored Date itself, so mutating the result changes this record; the result
        // is null until setFechahorareal stores a value.
        return this.fechahorareal;
    }

    public Date getFechahoracierre()
    {
        // Like the other Date fields, fechahoracierre is never compared with fechahoramod or
        // fechahorareal, so an earlier value or a null is accepted.
        return this.fechahoracierre;
    }

    public int getIdoperador()
    {
        return this.idoperador;
    }
}
