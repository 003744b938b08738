package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Data holder for an electronic invoice. Setters keep values unchanged. factura,
 * numerocertificado, idoficinapersonal and serie read as "" when null, Dates may come back null,
 * and ints default to 0.
 */
public class Facturaselectronicas implements GenericModel {
    /**
     * This key is a long, unlike the int ids below. Keep it long wherever it is copied, since
     * values above 2,147,483,647 do not fit an int.
     */
    private long idfacturaselectronicas;
    private String factura;
    private int idproveedor;
    private int anioaprobacion;
    private int numeroaprobacion;
    private String numerocertificado;
    private int estatusregistro;
    private int tipocaptura;
    private int acuse;
    /**
     * Modification date and time sit in two separate Date fields. Each java.util.Date holds a full
     * instant, so code combining them must choose which part to read from each.
     */
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private String idoficinapersonal;
    private int idpoliza;
    private int idmovimiento;
    private int estatus;
    private Date fechafac;
    private String serie;
    /**
     * The setter replaces the count; it never adds to it.
     */
    private int impresiones;
    private int idtipofactura;
    private int idempresa;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Facturaselectronicas() {
    }
    
    public Facturaselectronicas(long idfacturaselectronicas){
        this();
        // Only the key is assigned. Every other field keeps its default: 0 for ints, null for
        // Dates, and "" through the String getters.
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos IDFACTURASELECTRONICAS
     * @param idfacturaselectronicas
     */
    public void setIdfacturaselectronicas(long idfacturaselectronicas){
        this.idfacturaselectronicas = idfacturaselectronicas;
    }
    
    /**
     * Asignamos FACTURA
     * @param factura
     */
    public void setFactura(String factura){
        this.factura = factura;
    }
    
    /**
     * Asignamos IDPROVEEDOR
     * @param idproveedor
     */
    public void setIdproveedor(int idproveedor){
        this.idproveedor = idproveedor;
    }
    
    /**
     * Asignamos ANIOAPROBACION
     * @param anioaprobacion
     */
    public void setAnioaprobacion(int anioaprobacion){
        this.anioaprobacion = anioaprobacion;
    }
    
    /**
     * Asignamos NUMEROAPROBACION
     * @param numeroaprobacion
     */
    public void setNumeroaprobacion(int numeroaprobacion){
        this.numeroaprobacion = numeroaprobacion;
    }
    
    /**
     * Asignamos NUMEROCERTIFICADO
     * @param numerocertificado
     */
    public void setNumerocertificado(String numerocertificado){
        this.numerocertificado = numerocertificado;
    }
    
    /**
     * Asignamos ESTATUSREGISTRO
     * @param estatusregistro
     */
    public void setEstatusregistro(int estatusregistro){
        this.estatusregistro = estatusregistro;
    }
    
    /**
     * Asignamos TIPOCAPTURA
     * @param tipocaptura
     */
    public void setTipocaptura(int tipocaptura){
        this.tipocaptura = tipocaptura;
    }
    
    /**
     * Asignamos ACUSE
     * @param acuse
     */
    public void setAcuse(int acuse){
        this.acuse = acuse;
    }
    
    /**
     * Asignamos FECHAMOD
     * @param fechamod
     */
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    
    /**
     * Asignamos HORAMOD
     * @param horamod
     */
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    
    /**
     * Asignamos IDPERSONAL
     * @param idpersonal
     */
    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }
    
    /**
     * Asignamos IDOFICINAPERSONAL
     * @param idoficinapersonal
     */
    public void setIdoficinapersonal(String idoficinapersonal){
        this.idoficinapersonal = idoficinapersonal;
    }
    
    /**
     * Asignamos IDPOLIZA
     * @param idpoliza
     */
    public void setIdpoliza(int idpoliza){
        this.idpoliza = idpoliza;
    }
    
    /**
     * Asignamos IDMOVIMIENTO
     * @param idmovimiento
     */
    public void setIdmovimiento(int idmovimiento){
        this.idmovimiento = idmovimiento;
    }
    
    /**
     * Asignamos ESTATUS
     * @param estatus
     */
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    /**
     * Asignamos FECHAFAC
     * @param fechafac
     */
    public void setFechafac(Date fechafac){
        // The caller's Date object is kept, not copied, so later changes to it alter fechafac too.
        this.fechafac = fechafac;
    }
    
    /**
     * Asignamos SERIE
     * @param serie
     */
    public void setSerie(String serie){
        this.serie = serie;
    }
    
    /**
     * Asignamos IMPRESIONES
     * @param impresiones
     */
    public void setImpresiones(int impresiones){
        this.impresiones = impresiones;
    }
    
    /**
     * Asignamos IDTIPOFACTURA
     * @param idtipofactura
     */
    public void setIdtipofactura(int idtipofactura){
        this.idtipofactura = idtipofactura;
    }
    
    /**
     * Asignamos IDEMPRESA
     * @param idempresa
     */
    public void setIdempresa(int idempresa){
        this.idempresa = idempresa;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos IDFACTURASELECTRONICAS
     * @return idfacturaselectronicas
     */
    public long getIdfacturaselectronicas(){
        return idfacturaselectronicas;
    }
    
    /**
     * Retornamos FACTURA
     * @return factura
     */
    public String getFactura(){
        // evitamos el null
        if(factura == null){
            // "" here stands for both an unset and a null factura.
            return "";
        }
        return factura;
    }
    
    /**
     * Retornamos IDPROVEEDOR
     * @return idproveedor
     */
    public int getIdproveedor(){
        return idproveedor;
    }
    
    /**
     * Retornamos ANIOAPROBACION
     * @return anioaprobacion
     */
    public int getAnioaprobacion(){
        return anioaprobacion;
    }
    
    /**
     * Retornamos NUMEROAPROBACION
     * @return numeroaprobacion
     */
    public int getNumeroaprobacion(){
        return numeroaprobacion;
    }
    
    /**
     * Retornamos NUMEROCERTIFICADO
     * @return numerocertificado
     */
    public String getNumerocertificado(){
        // evitamos el null
        if(numerocertificado == null){
            return "";
        }
        return numerocertificado;
    }
    
    /**
     * Retornamos ESTATUSREGISTRO
     * @return estatusregistro
     */
    public int getEstatusregistro(){
        return estatusregistro;
    }
    
    /**
     * Retornamos TIPOCAPTURA
     * @return tipocaptura
     */
    public int getTipocaptura(){
        return tipocaptura;
    }
    
    /**
     * Retornamos ACUSE
     * @return acuse
     */
    public int getAcuse(){
        return acuse;
    }
    
    /**
     * Retornamos FECHAMOD
     * @return fechamod
     */
    public Date getFechamod(){
        // Returns the stored Date reference or null, without a copy.
        return fechamod;
    }
    
    /**
     * Retornamos HORAMOD
     * @return horamod
     */
    public Date getHoramod(){
        return horamod;
    }
    
    /**
     * Retornamos IDPERSONAL
     * @return idpersonal
     */
    public int getIdpersonal(){
        return idpersonal;
    }
    
    /**
     * Retornamos IDOFICINAPERSONAL
     * @return idoficinapersonal
     */
    public String getIdoficinapersonal(){
        // evitamos el null
        if(idoficinapersonal == null){
            return "";
        }
        return idoficinapersonal;
    }
    
    /**
     * Retornamos IDPOLIZA
     * @return idpoliza
     */
    public int getIdpoliza(){
        return idpoliza;
    }
    
    /**
     * Retornamos IDMOVIMIENTO
     * @return idmovimiento
     */
    public int getIdmovimiento(){
        return idmovimiento;
    }
    
    /**
     * Retornamos ESTATUS
     * @return estatus
     */
    public int getEstatus(){
        return estatus;
    }
    
    /**
     * Retornamos FECHAFAC
     * @return fechafac
     */
    public Date getFechafac(){
        return fechafac;
    }
    
    /**
     * Retornamos SERIE
     * @return serie
     */
    public String getSerie(){
        // evitamos el null
        if(serie == null){
            return "";
        }
        return serie;
    }
    
    /**
     * Retornamos IMPRESIONES
     * @return impresiones
     */
    public int getImpresiones(){
        return impresiones;
    }
    
    /**
     * Retornamos IDTIPOFACTURA
     * @return idtipofactura
     */
    public int getIdtipofactura(){
        return idtipofactura;
    }
    
    /**
     * Retornamos IDEMPRESA
     * @return idempresa
     */
    public int getIdempresa(){
        return idempresa;
    }
}
