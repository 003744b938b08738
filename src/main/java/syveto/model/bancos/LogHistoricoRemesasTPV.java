/*
 * Holds one log entry about a remittance request: log id, request id, message text, office,
 * origin, creation date and time, and a staff id kept as text. It is built empty or from the log
 * id and filled by setters. Getters return the fields, turning null into an empty string for the
 * four String fields.
 */
package syveto.model.bancos;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo: LogHistoricoRemesasTPV - Log de remesas
 */
public class LogHistoricoRemesasTPV implements GenericModel
{
    /* <editor-fold defaultstate="collapsed" desc="VARIABLES"> */
    private long idLog;
    private long idSolicitud;
    private String mensajeLog;
    private String idOficina;
    private String origenLog;
    private Date fechaAlta;
    private Date horaAlta;
    /**
     * Kept as a String, unlike the int staff numbers of the other models here, so its getter
     * yields "" rather than 0 when unset.
     */
    private String idPersonal;
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="CONSTRUCTORES"> */
    public LogHistoricoRemesasTPV()
    {
        //Constructor por default
    }
    
    /**
     * Sets only idLog, while the request, text and date fields stay null or 0 until they are set.
     */
    public LogHistoricoRemesasTPV(long idLog)
    {
        this();
        this.idLog = idLog;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="SETTERS"> */
    public void setIdLog(long idLog)
    {
        this.idLog = idLog;
    }
    
    public void setIdSolicitud(long idSolicitud)
    {
        this.idSolicitud = idSolicitud;
    }
    
    public void setMensajeLog(String mensajeLog)
    {
        this.mensajeLog = mensajeLog;
    }
    
    public void setIdOficina(String idOficina)
    {
        this.idOficina = idOficina;
    }
    
    public void setOrigenLog(String origenLog)
    {
        this.origenLog = origenLog;
    }
    
    public void setFechaAlta(Date fechaAlta)
    {
        this.fechaAlta = fechaAlta;
    }
    
    public void setHoraAlta(Date horaAlta)
    {
        this.horaAlta = horaAlta;
    }
    
    public void setIdPersonal(String idPersonal)
    {
        this.idPersonal = idPersonal;
    }
    /* </editor-fold> */
    
    /* <editor-fold defaultstate="collapsed" desc="GETTERS"> */
    public long getIdLog()
    {
        return this.idLog;
    }
    
    public long getIdSolicitud()
    {
        return this.idSolicitud;
    }
    
    public String getMensajeLog()
    {
        // Null is mapped to "", so an entry with no message reads the same as one with an empty
        // message.
        if(this.mensajeLog == null)
            return "";
        else
            return this.mensajeLog;
    }
    
    public String getIdOficina()
    {
        if(this.idOficina == null)
            return "";
        else
            return this.idOficina;
    }
    
    public String getOrigenLog()
    {
        if(this.origenLog == null)
            return "";
        else
            return this.origenLog;
    }
    
    public Date getFechaAlta()
    {
        return this.fechaAlta;
    }
    
    /**
     * Returns the stored Date itself, which is null if setHoraAlta was never called.
     */
    public Date getHoraAlta()
    {
        return this.horaAlta;
    }
    
    public String getIdPersonal()
    {
        if(this.idPersonal == null)
            return "";
        else
            return this.idPersonal;
    }
    /* </editor-fold> */
}
