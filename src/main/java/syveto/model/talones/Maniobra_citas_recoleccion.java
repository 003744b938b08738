/*
 * Represents one Maniobra_citas_recoleccion record as a mutable data holder. It has the same set
 * of talon, guia, vale and viaje fields as Maniobra_circuitos, with tipo_citrec in place of tipo,
 * maniobra_cd, idnumerocircuito, total_flete and tipounidad. Setters copy their argument into the
 * field without checks. Getters return it, except that each String field is read as "" while null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_citas_recoleccion implements GenericModel{

    /**
     * Identifier for this record, the value the one-argument constructor sets; it is separate from
     * idmaniobras_especiales.
     */
    private long idmaniobra_citas_recoleccion;
    private long idmaniobras_especiales;
    
    private String folio;
    private String cla_talon;
    private String idoficina;
    private String no_guia;
    /**
     * Type code kept as an unchecked int; any value, negative included, is stored, and an unset
     * one reads as 0.
     */
    private int tipo_citrec;
    private int hechapor;
    private int realizadaen;
    private int metodo_pago;
    private int estatus;
    private int estatus_sustitucion;
    /**
     * Lower-case idvale, so the accessors are getIdvale and setIdvale, matching Maniobra_circuitos
     * but not the cedis models.
     */
    private String idvale;
    /**
     * Amount stored as a double exactly as passed in; no rounding or recalculation happens in this
     * class.
     */
    private double importe_maniobra;
    private long idviaje;
    private String idoficinaviaje;
    private String noeconomico;
    private int idoperador;
    private String observaciones;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;

    public Maniobra_citas_recoleccion() {

    }
    
    /**
     * Delegates to the empty constructor and then sets only the identifier; the other fields stay
     * at their defaults until assigned.
     */
    public Maniobra_citas_recoleccion(long idmaniobra_citas_recoleccion)
    {
        this();
        this.idmaniobra_citas_recoleccion = idmaniobra_citas_recoleccion;
    }

    public void setIdmaniobra_citas_recoleccion(long idmaniobra_citas_recoleccion) {
        this.idmaniobra_citas_recoleccion = idmaniobra_citas_recoleccion;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setTipo_citrec(int tipo_citrec) {
        this.tipo_citrec = tipo_citrec;
    }
      
    public void setHechapor(int hechapor) {
        this.hechapor = hechapor;
    }
    
    public void setRealizadaen(int realizadaen) {
        this.realizadaen = realizadaen;
    }

    public void setMetodo_pago(int metodo_pago) {
        this.metodo_pago = metodo_pago;
    }
    
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setEstatus_sustitucion(int estatus_sustitucion) {
        this.estatus_sustitucion = estatus_sustitucion;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }
    
    public void setImporte_maniobra(double importe_maniobra) {
        this.importe_maniobra = importe_maniobra;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public long getIdmaniobra_citas_recoleccion() {
        return idmaniobra_citas_recoleccion;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }

    /**
     * Substitutes "" for a null folio, so callers never receive null here even before setFolio
     * runs.
     */
    public String getFolio() {
        if(folio == null)
            return "";
        return folio;
    }

    public String getCla_talon() {
        if(cla_talon == null)
            return "";
        return cla_talon;
    }

    public String getIdoficina() {
        if(idoficina == null)
            return "";
        return idoficina;
    }

    public String getNo_guia() {
        if(no_guia == null)
            return "";
        return no_guia;
    }

    public int getTipo_citrec() {
        return tipo_citrec;
    }
    
    public int getHechapor() {
        return hechapor;
    }
    
    public int getRealizadaen() {
        return realizadaen;
    }
    
    public int getMetodo_pago() {
        return metodo_pago;
    }
    
    public int getEstatus() {
        return estatus;
    }

    public int getEstatus_sustitucion() {
        return estatus_sustitucion;
    }

    /**
     * Returns "" when no vale id has been set, which is indistinguishable from a vale id set to
     * "".
     */
    public String getIdvale() {
        if(idvale == null)
            return "";
        return idvale;
    }
        
    public double getImporte_maniobra() {
        return importe_maniobra;
    }
    
    public long getIdviaje() {
        return idviaje;
    }
    
    public String getIdoficinaviaje() {
        if(idoficinaviaje == null)
            return "";
        return idoficinaviaje;
    }
    
    public String getNoeconomico() {
        if(noeconomico == null)
            return "";
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public String getObservaciones() {
        if(observaciones == null)
            return "";
        return observaciones;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * The stored Date is returned directly, null if never assigned; getHoramod works the same way.
     */
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

}
