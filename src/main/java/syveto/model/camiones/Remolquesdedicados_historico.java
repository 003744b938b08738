/*
 * Holds one record keyed by its own int id that also carries idremolquesdedicados plus the same
 * fields as the Remolquesdedicados record, with two extra int counters dias and totaldias. Nothing
 * here copies values from a Remolquesdedicados object; callers set each field. Setters assign
 * without checks, String getters map null to "", and Date getters return the stored object or
 * null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Remolquesdedicados_historico implements GenericModel {
    // Atributos
    private int idremolquesdedicadoshistorico;
    /**
     * idremolquesdedicados is stored as a plain int; no reference to a Remolquesdedicados object
     * is held.
     */
    private int idremolquesdedicados;
    private int idremolque;
    private String idoficina;
    private String observaciones;
    private java.util.Date fecharegistro;
    private java.util.Date horaregistro;
    /**
     * dias and totaldias are independent ints; totaldias is not summed from dias here, so setting
     * dias to 3 leaves totaldias unchanged and any relation between them is up to the caller.
     */
    private int dias;
    private int totaldias;
    private int idcatalogoestatusunidades;
    private int idpersonal;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    
    public Remolquesdedicados_historico(){}
    
    /**
     * Sets only the history key; idremolquesdedicados and both counters start at 0.
     */
    public Remolquesdedicados_historico(int idremolquesdedicadoshistorico){
        this();
        
        this.idremolquesdedicadoshistorico = idremolquesdedicadoshistorico;
    }
    
    // Setters
    public void setIdremolquesdedicadoshistorico(int idremolquesdedicadoshistorico) {
        this.idremolquesdedicadoshistorico = idremolquesdedicadoshistorico;
    }
    
    public void setIdremolquesdedicados(int idremolquesdedicados) {
        this.idremolquesdedicados = idremolquesdedicados;
    }
    
    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }
    
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    public void setFecharegistro(java.util.Date fecharegistro) {
        this.fecharegistro = fecharegistro;
    }
    
    public void setHoraregistro(java.util.Date horaregistro) {
        this.horaregistro = horaregistro;
    }
    
    /**
     * Accepts any int, including negatives; no bound is checked.
     */
    public void setDias(int dias) {
        this.dias = dias;
    }
    
    public void setTotaldias(int totaldias) {
        this.totaldias = totaldias;
    }
    
    public void setIdcatalogoestatusunidades(int idcatalogoestatusunidades) {
        this.idcatalogoestatusunidades = idcatalogoestatusunidades;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }
    
    // Getters
    public int getIdremolquesdedicadoshistorico() {
        return idremolquesdedicadoshistorico;
    }
    
    public int getIdremolquesdedicados() {
        return idremolquesdedicados;
    }
    
    public int getIdremolque() {
        return idremolque;
    }
    
    public String getIdoficina() {
        // Null maps to "" as in the other String getters.
        if (idoficina == null) {
            return "";
        }
        
        return idoficina;
    }
    
    public String getObservaciones() {
        if (observaciones == null) {
            return "";
        }
        
        return observaciones;
    }
    
    public java.util.Date getFecharegistro() {
        return fecharegistro;
    }
    
    public java.util.Date getHoraregistro() {
        return horaregistro;
    }
    
    /**
     * Returns 0 until set, the same as a stored 0.
     */
    public int getDias() {
        return dias;
    }
    
    public int getTotaldias() {
        return totaldias;
    }
    
    public int getIdcatalogoestatusunidades() {
        return idcatalogoestatusunidades;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    /**
     * Returns the stored Date reference or null.
     */
    public java.util.Date getFechamod() {
        return fechamod;
    }
    
    public java.util.Date getHoramod() {
        return horamod;
    }
}
