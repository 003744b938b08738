package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder. Among the ids, only idincidencia is a long; the rest are int.
 */
public class Incidencia_unidad implements GenericModel {
 
    /**
     * Storing this in an int would truncate any value above 2,147,483,647.
     */
    private long idincidencia;
    private String idoficina;
    private String folioviaje;
    private String idoficinaviaje;
    private int idunidad;
    private int idtipounidad;
    private int idoperador;
    private String observacion;
    /**
     * tipoincidencia, estatus, tipodocumento and ajustes are stored as given, with no range check.
     */
    private int tipoincidencia;
    private int estatus;
    private String no_documento;
    private int tipodocumento;
    private int idpersonal;
    private Date fechahoramod;
    /**
     * valor is kept as free text. No parsing or validation happens here.
     */
    private String valor;
    private int ajustes;
    
    public Incidencia_unidad()
    {
    }
    
    /**
     * Sets only the two key fields. Everything else stays 0 or null until a setter assigns it.
     */
    public Incidencia_unidad(long idincidencia, String idoficina)
    {
        this();
        this.idincidencia = idincidencia;
        this.idoficina = idoficina;
    }
    /**
     * @param idincidencia the idincidencia to set
     */
    public void setIdincidencia(long idincidencia)
    {
        this.idincidencia = idincidencia;
    }
    
    /**
     * @param idoficina the idoficina to set
     */
    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }
    
    /**
     * @param folioviaje the folioviaje to set
     */
    public void setFolioviaje(String folioviaje)
    {
        this.folioviaje = folioviaje;
    }
    
    /**
     * @param idoficinaviaje the idoficinaviaje to set
     */
    public void setIdoficinaviaje(String idoficinaviaje)
    {
        this.idoficinaviaje = idoficinaviaje;
    }
    
    /**
     * @param idunidad the idunidad to set
     */
    public void setIdunidad(int idunidad)
    {
        this.idunidad = idunidad;
    }
    
    /**
     * @param idtipounidad the idtipounidad to set
     */
    public void setIdtipounidad(int idtipounidad)
    {
        this.idtipounidad = idtipounidad;
    }
    
    /**
     * @param idoperador the idoperador to set
     */
    public void setIdoperador(int idoperador)
    {
        this.idoperador = idoperador;
    }
    
    /**
     * @param observacion the observacion to set
     */
    public void setObservacion(String observacion)
    {
        this.observacion = observacion;
    }
    
    /**
     * @param tipoincidencia the tipoincidencia to set
     */
    public void setTipoincidencia(int tipoincidencia)
    {
        this.tipoincidencia = tipoincidencia;
    }
    
    /**
     * @param estatus the estatus to set
     */
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }
    
    /**
     * @param no_documento the no_documento to set
     */
    public void setNo_documento(String no_documento)
    {
        this.no_documento = no_documento;
    }
    
    /**
     * @param tipodocumento the tipodocumento to set
     */
    public void setTipodocumento(int tipodocumento)
    {
        this.tipodocumento = tipodocumento;
    }
    
    /**
     * @param idpersonal the idpersonal to set
     */
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }

    /**
     * @param fechahoramod the fechahoramod to set
     */
    public void setFechahoramod(Date fechahoramod)
    {
        this.fechahoramod = fechahoramod;
    }

    /**
     * @param valor the valor to set
     */
    public void setValor(String valor)
    {
        this.valor = valor;
    }

    /**
     * @param ajustes the ajustes to set
     */
    public void setAjustes(int ajustes)
    {
        this.ajustes = ajustes;
    }

    
    /**
     * @return the idincidencia
     */
    public long getIdincidencia()
    {
        return idincidencia;
    }
    
    /**
     * @return the idoficina
     */
    public String getIdoficina()
    {
        // Every String getter in this class follows this pattern for idoficina, folioviaje,
        // idoficinaviaje, observacion, no_documento and valor. None of them returns null, even
        // though each setter accepts null.
        if( this.idoficina == null )
            return "";
        return idoficina;
    }
    
    /**
     * @return the folioviaje
     */
    public String getFolioviaje()
    {
        if( this.folioviaje == null )
            return "";
        return folioviaje;
    }
    
    /**
     * @return the idoficinaviaje
     */
    public String getIdoficinaviaje()
    {
        if( this.idoficinaviaje == null )
            return "";
        return idoficinaviaje;
    }
    
    /**
     * @return the idunidad
     */
    public int getIdunidad()
    {
        return idunidad;
    }
    
    /**
     * @return the idtipounidad
     */
    public int getIdtipounidad()
    {
        return idtipounidad;
    }
    
    /**
     * @return the idoperador
     */
    public int getIdoperador()
    {
        return idoperador;
    }
    
    /**
     * @return the observacion
     */
    public String getObservacion()
    {
        if( this.observacion == null )
            return "";
        return observacion;
    }
    
    /**
     * @return the tipoincidencia
     */
    public int getTipoincidencia()
    {
        return tipoincidencia;
    }
    
    /**
     * @return the estatus
     */
    public int getEstatus()
    {
        return estatus;
    }
    
    /**
     * @return the no_documento
     */
    public String getNo_documento()
    {
        if( this.no_documento == null )
            return "";
        return no_documento;
    }
    
    /**
     * @return the tipodocumento
     */
    public int getTipodocumento()
    {
        return tipodocumento;
    }
    
    /**
     * @return the idpersonal
     */
    public int getIdpersonal()
    {
        return idpersonal;
    }

    /**
     * @return the fechahoramod
     */
    public Date getFechahoramod()
    {
        // This is the only getter in the class that can return null. It also returns the stored
        // Date object itself rather than a copy.
        return fechahoramod;
    }

    /**
     * @return the valor
     */
    public String getValor()
    {
        if( this.valor == null )
            return "";
        return valor;
    }

    /**
     * @return the ajustes
     */
    public int getAjustes()
    {
        return ajustes;
    }
}
