/*
 * Holds one recipient record tied to a client through idcliente and idoficina, as a mutable object
 * with one setter and one getter per value. Nothing links the fields or requires a call order.
 * Every String getter returns an empty string in place of null, numeric getters return 0 until
 * set, and Date getters return null until set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain value holder with 33 independent fields. With no equals or hashCode override, identity
 * decides equality, so two recipients with the same data are distinct map keys.
 */
public class Clientes_destinatarios implements GenericModel {
    
    /**
     * Recipient key stored as a long, so it can exceed the int range used by idcliente. It reads
     * as 0L when unset.
     */
    private long iddestinatario;
    private int idcliente;
    private String idoficina;
    private String rfc;
    private String razonsocial;
    private String apepaterno;
    private String apematerno;
    private String nombre;
    private String calle;
    private String noexterior;
    private String nointerior;
    private String colonia;
    private String delegacion;
    private String cp;
    private int idciudad;
    private int status;
    private String telefono;
    private String radio;
    private String email;
    private String poliza;
    private int esnacional;
    private int dependencia;
    private Date fechaalta;
    private int altapor;
    private Date fechanacimiento;
    private Date fechamod;
    private Date horamod;
    private int cpacconvenio;
    /**
     * Numeric values stored without checks; revac is a double defaulting to 0.0, and the two ints
     * default to 0.
     */
    private double revac;
    private int cobrarseguro;
    private String identificador;
    /**
     * A second client number and office pair kept apart from idcliente and idoficina. Setting one
     * pair never changes the other.
     */
    private int idclientecastores;
    private String idoficinacastores;    
    
    public Clientes_destinatarios(){
    }
    
    /**
     * Sets the recipient key and the two client key fields, leaving all else at defaults. Example:
     * new Clientes_destinatarios(900L, 12, "A1") gives getNombre() "" and getFechaalta() null.
     */
    public Clientes_destinatarios(long iddestinatario, int idcliente, String idoficina){
        this();
        this.iddestinatario = iddestinatario;
        this.idcliente = idcliente;
        this.idoficina = idoficina;
    }
    
    public void setIddestinatario(long iddestinatario){
        this.iddestinatario = iddestinatario;
    }
    
    public void setIdcliente(int idcliente){
        this.idcliente = idcliente;
    }
    
    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }
    
    public void setRfc(String rfc){
        this.rfc = rfc;
    }
    
    public void setRazonsocial(String razonsocial){
        this.razonsocial = razonsocial;
    }
    
    public void setApepaterno(String apepaterno){
        this.apepaterno = apepaterno;
    }
    
    public void setApematerno(String apematerno){
        this.apematerno = apematerno;
    }
    
    public void setNombre(String nombre){
        this.nombre = nombre;
    }
    
    public void setCalle(String calle){
        this.calle = calle;
    }
    
    public void setNoexterior(String noexterior){
        this.noexterior = noexterior;
    }
    
    public void setNointerior(String nointerior){
        this.nointerior = nointerior;
    }
    
    public void setColonia(String colonia){
        this.colonia = colonia;
    }
    
    public void setDelegacion(String delegacion){
        this.delegacion = delegacion;
    }
    
    public void setCp(String cp){
        this.cp = cp;
    }
    
    public void setIdciudad(int idciudad){
        this.idciudad = idciudad;
    }
    
    public void setStatus(int status){
        this.status = status;
    }
    
    public void setTelefono(String telefono){
        this.telefono = telefono;
    }
    
    public void setRadio(String radio){
        this.radio = radio;
    }
    
    public void setEmail(String email){
        this.email = email;
    }
    
    public void setPoliza(String poliza){
        this.poliza = poliza;
    }
    
    public void setEsnacional(int esnacional){
        this.esnacional = esnacional;
    }
    
    public void setDependencia(int dependencia){
        this.dependencia = dependencia;
    }
    
    public void setFechaalta(Date fechaalta){
        this.fechaalta = fechaalta;
    }
    
    public void setAltapor(int altapor){
        this.altapor = altapor;
    }
    
    public void setFechanacimiento(Date fechanacimiento){
        this.fechanacimiento = fechanacimiento;
    }
    
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }
    
    public void setCpacconvenio(int cpacconvenio){
        this.cpacconvenio = cpacconvenio;
    }
    
    public void setRevac(double revac){
        this.revac = revac;
    }
    
    public void setCobrarseguro(int cobrarseguro){
        this.cobrarseguro = cobrarseguro;
    }
    
    public void setIdentificador(String identificador){
        this.identificador = identificador;
    }
    
    public void setIdclientecastores(int idclientecastores){
        this.idclientecastores = idclientecastores;
    }
    
    public void setIdoficinacastores(String idoficinacastores){
        this.idoficinacastores = idoficinacastores;
    }
    
    /**
     * Returns the long as stored; 0 means either unset or explicitly zero.
     */
    public long getIddestinatario(){
        return this.iddestinatario;
    }
    
    public int getIdcliente(){
        return this.idcliente;
    }
    
    /**
     * Maps null to "" so callers can use the result directly. Writing it back with setIdoficina
     * stores "" where null was before.
     */
    public String getIdoficina(){
        if(this.idoficina==null)
            return "";
        return this.idoficina;
    }
    
    public String getRfc(){
        if(this.rfc==null)
            return "";
        return this.rfc;
    }
    
    public String getRazonsocial(){
        if(this.razonsocial==null)
            return "";
        return this.razonsocial;
    }
    
    public String getApepaterno(){
        if(this.apepaterno==null)
            return "";
        return this.apepaterno;
    }
    
    public String getApematerno(){
        if(this.apematerno==null)
            return "";
        return this.apematerno;
    }
    
    public String getNombre(){
        if(this.nombre==null)
            return "";
        return this.nombre;
    }
    
    public String getCalle(){
        if(this.calle==null)
            return "";
        return this.calle;
    }
    
    public String getNoexterior(){
        if(this.noexterior==null)
            return "";
        return this.noexterior;
    }
    
    public String getNointerior(){
        if(this.nointerior == null)
            return "";
        return this.nointerior;
    }
    
    public String getColonia(){
        if(this.colonia==null)
            return "";
        return this.colonia;
    }
    
    public String getDelegacion(){
        if(this.delegacion==null)
            return "";
        return this.delegacion;
    }
    
    public String getCp(){
        if(this.cp==null)
            return "";
        return this.cp;
    }
    
    public int getIdciudad(){
        return this.idciudad;
    }
    
    public int getStatus(){
        return this.status;
    }
    
    public String getTelefono(){
        if(this.telefono==null)
            return "";
        return this.telefono;
    }
    
    public String getRadio(){
        if(this.radio==null)
            return "";
        return this.radio;
    }
    
    public String getEmail(){
        if(this.email == null)
            return "";
        return this.email;
    }
    
    public String getPoliza(){
        if(this.poliza==null)
            return "";
        return this.poliza;
    }
    
    public int getEsnacional(){
        return this.esnacional;
    }
    
    public int getDependencia(){
        return this.dependencia;
    }
    
    /**
     * Returns the stored Date reference with no fallback and no copy, so it can be null and shares
     * state with whatever object the caller passed in.
     */
    public Date getFechaalta(){
        return this.fechaalta;
    }
    
    public int getAltapor(){
        return this.altapor;
    }
    
    public Date getFechanacimiento(){
        return this.fechanacimiento;
    }
    
    public Date getFechamod(){
        return this.fechamod;
    }
    
    public Date getHoramod(){
        return this.horamod;
    }
    
    public int getCpacconvenio(){
        return this.cpacconvenio;
    }
    
    /**
     * Returns the raw double, with no rounding applied.
     */
    public double getRevac(){
        return this.revac;
    }
    
    public int getCobrarseguro(){
        return this.cobrarseguro;
    }
    
    public String getIdentificador(){
        if(this.identificador==null)
            return "";
        return this.identificador;
    }
    
    public int getIdclientecastores(){
        return this.idclientecastores;
    }
    
    /**
     * Same null-to-empty rule as the other text getters, applied to the second office value.
     */
    public String getIdoficinacastores(){
        if(this.idoficinacastores == null)
            return "";
        return this.idoficinacastores;
    }
}
