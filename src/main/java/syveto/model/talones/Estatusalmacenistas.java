package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Representa el catálogo de estatusalmacenistas para el sistema
 * 
 */
public class Estatusalmacenistas implements GenericModel{
    /**  
     * Identificador del estatus
     */
    private long idestatusalmacenista;
    /**  
     * Identificador del bono mensual
     */
    private long idbonomensual;
    /**  
     * Identificador del personal
     */
    private int idpersonal;
    /**  
     * Identificador del tipo
    1 Normal
    2 Retrasado
     */
    private int tipo;
    /**  
     * Identificador de la fecha
     */
    private Date fecha;
    /**  
     * Identificador de la hora
     */
    private Date hora;
    /**  
     * Identificador de la fecha del registro
     */
    private Date fecharegistro;

    public Estatusalmacenistas() {
    }
    
    /**
     * Sets only the long id. idbonomensual, idpersonal and tipo start at 0, and the three Date
     * fields start at null.
     */
    public Estatusalmacenistas(long idestatusalmacenista){
        this();
        this.idestatusalmacenista=idestatusalmacenista;
    }
    
    /**
     * @param idestatusalmacenista the idestatusalmacenista to set
     */
    public void setIdestatusalmacenista(long idestatusalmacenista) {
        // The ids here are long while idpersonal is int, so values taken from this record need the
        // wider type.
        this.idestatusalmacenista= idestatusalmacenista;
    }
    /**
     * @param idbonomensual the idbonomensual to set
     */
    public void setIdbonomensual(long idbonomensual) {
        this.idbonomensual = idbonomensual;
    }
    /**
     * @param idpersonal the idpersonal to set
     */
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    /**
     * @param tipo the tipo to set
     */
    public void setTipo(int tipo) {
        // Stores any int. The field note lists only 1 (Normal) and 2 (Retrasado), and the 0 left
        // by the constructors is neither.
        this.tipo = tipo;
    }
    /**
     * @param fecha the fecha to set
     */
    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }
    /**
     * @param hora the hora to set
     */
    public void setHora(Date hora) {
        this.hora = hora;
    }
    /**
     * @param fecharegistro the fecharegistro to set
     */
    public void setFecharegistro(Date fecharegistro) {
        this.fecharegistro = fecharegistro;
    }
    /**
     * @return the idestatusalmacenista
     */
    public long getIdestatusalmacenista() {
        return idestatusalmacenista;
    }
    /**
     * @return the idbonomensual
     */
    public long getIdbonomensual() {
        return idbonomensual;
    }
    /**
     * @return the idpersonal
     */
    public int getIdpersonal() {
        return idpersonal;
    }
    /**
     * @return the tipo
     */
    public int getTipo() {
        return tipo;
    }
    /**
     * @return the fecha
     */
    public Date getFecha() {
        return fecha;
    }
    /**
     * @return the hora
     */
    public Date getHora() {
        return hora;
    }
    /**
     * @return the fecharegistro
     */
    public Date getFecharegistro() {
        // fecha, hora and fecharegistro are three separate Date fields. Each is returned as the
        // stored object and may be null.
        return fecharegistro;
    }

}
