/*
 * Holds one client record as a plain mutable object whose values are set and read one at a time.
 * Either constructor creates it, setters store each value as given, and getters return it. No
 * field depends on another and no call order is required, so values can be filled in any sequence,
 * for example while copying columns from a query row. Reads are null-tolerant for text only: every
 * String getter turns an unset or null value into an empty string, int and double getters return 0
 * until set, and Date getters return null until set.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * The class carries 71 independent private fields and no logic that ties them together. It does
 * not override equals or hashCode, so two instances holding identical values are still unequal
 * under equals and hash separately in a HashSet or HashMap key. Nothing here synchronizes access,
 * so an instance shared between threads needs outside coordination.
 */
public class Clientes_cautivos implements GenericModel{
    /**
     * Numeric key set by the two-argument constructor or setIdcliente. As an int it starts at 0,
     * and getIdcliente cannot tell a client numbered 0 from one never assigned.
     */
    private int idcliente;
    /**
     * Second half of the key passed to the two-argument constructor. It is kept as text, not a
     * number, and may be null internally even though getIdoficina never returns null.
     */
    private String idoficina;
    private String folio;
    private String rfc;
    private String razonsocial;
    private String calle;
    private String noexterior;
    private String nointerior;
    private String colonia;
    private String delegacion;
    private String cod_pos;
    private int idciudad;
    private String telefono1;
    private String telefono2;
    private String telefono3;
    private String poliza;
    /**
     * These three int fields are stored exactly as given with no range check. Any meaning of
     * particular codes lives with the callers, and an unset value reads as 0.
     */
    private int esnacional;
    private int dependencia;
    private int tipocliente;
    private String web;
    /**
     * Date fields hold the very object passed to the setter, not a copy, so later changes a caller
     * makes to that Date are visible through the getter. Date and time of creation are kept in two
     * separate fields that the class never combines or compares.
     */
    private Date fechaalta;
    private Date horaalta;
    private int altapor;
    private Date fechanacimiento;
    private Date fechamod;
    private Date horamod;
    private int status;
    private String email;
    private String producto_transportado;
    /**
     * A double defaulting to 0.0. Monetary amounts here use binary floating point, so sums of
     * values such as 0.1 and 0.2 may not come out exact.
     */
    private double ventasxmes;
    private String jefe_embarque;
    private String tel_jefe_embarque;
    private String email_jefe_embarque;
    private String radio_jefe_embarque;
    private String jefe_cuentasxpagar;
    private String tel_jefe_cuentasxpagar;
    private String email_jefe_cuentasxpagar;
    private String radio_jefe_cuentasxpagar;
    private int metodopago;
    private String persona_solicita_credito;
    private String puesto_persona_solicita_credito;
    private String tel_persona_solicita_credito;
    private String email_persona_solicita_credito;
    private String politicas;
    private String comentarios;
    /**
     * Recommended and approved amounts are separate doubles with no rule between them. The class
     * accepts an approved value larger than the recommended one, or a negative one.
     */
    private double credito_recomendado;
    private double credito_aprobado;
    /**
     * Plain int count stored as given; zero is both the default and a value a caller could set on
     * purpose.
     */
    private int dias_credito;
    private String nombre_propietario;
    private String calle_propietario;
    private String noexterior_propietario;
    private String nointerior_propietario;
    private String colonia_propietario;
    private String delegacion_propietario;
    /**
     * City reference for the owner, independent of idciudad above. Setting one never changes the
     * other.
     */
    private int idciudad_propietario;
    private String telefono_propietario;
    private String email_propietario;
    private String radio_propietario;
    /**
     * Capital and pasivo are unrelated doubles here; nothing derives a difference or ratio from
     * them.
     */
    private double capital_negocio;
    private double pasivo;
    private int tiempo_establecido;
    private String registro_camara_comercio;
    private String giro_negocio;
    private int iddiarevision;
    private String horario_revision;
    private int iddiapago;
    private String horario_pago;
    private int frecuencia_pago;
    private int ejecutivo_cuenta;
    private int ejecutivo_venta;
    /**
     * Text account identifier, read back through getIdcuenta with the same empty-string fallback
     * as the other text fields.
     */
    private String idcuenta;
    
    /**
     * Leaves every field at its Java default: null for String and Date, 0 for int, 0.0 for double.
     * Text getters then report empty strings, while Date getters report null.
     */
    public Clientes_cautivos(){
    }
    
    /**
     * Sets only the two key fields; every other value keeps its default until its setter runs.
     * Example: new Clientes_cautivos(12, "A1") gives getIdcliente() 12, getIdoficina() "A1" and
     * getRfc() "".
     */
    public Clientes_cautivos(int idcliente, String idoficina){
        // Delegates to the no-argument constructor first, so any setup placed there also applies
        // to keyed instances.
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
    }
    /**
     * Setters store their argument unchanged and return nothing. They do no trimming, validation
     * or null check, so passing null to a String setter is allowed and is later hidden by the
     * matching getter.
     */
    public void setIdcliente(int idcliente){
        this.idcliente = idcliente;
    }
    
    public void setIdoficina(String idoficina){
        this.idoficina = idoficina;
    }
    
    public void setFolio(String folio){
        this.folio = folio;
    }
    
    public void setRfc(String rfc){
        this.rfc = rfc;
    }
    
    public void setRazonsocial(String razonsocial){
        this.razonsocial = razonsocial;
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
    
    public void setCod_pos(String cod_pos){
        this.cod_pos = cod_pos;
    }
    
    public void setIdciudad(int idciudad){
        this.idciudad = idciudad;
    }
    
    public void setTelefono1(String telefono1){
        this.telefono1 = telefono1;
    }
    
    public void setTelefono2(String telefono2){
        this.telefono2 = telefono2;
    }
    
    public void setTelefono3(String telefono3){
        this.telefono3 = telefono3;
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
    
    public void setTipocliente(int tipocliente){
        this.tipocliente = tipocliente;
    }
    
    public void setWeb(String web){
        this.web = web;
    }
    
    /**
     * Keeps the caller's Date reference. Passing null clears the value, and getFechaalta then
     * returns null, not an empty marker.
     */
    public void setFechaalta(Date fechaalta){
        this.fechaalta = fechaalta;
    }
    
    public void setHoraalta(Date horaalta){
        this.horaalta = horaalta;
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
    
    public void setStatus(int status){
        this.status = status;
    }
    
    public void setEmail(String email){
        this.email = email;
    }
    
    public void setProducto_transportado(String producto_transportado){
        this.producto_transportado = producto_transportado;
    }
    
    public void setVentasxmes(double ventasxmes){
        this.ventasxmes = ventasxmes;
    }
    
    public void setJefe_embarque(String jefe_embarque){
        this.jefe_embarque = jefe_embarque;
    }
    
    public void setTel_jefe_embarque(String tel_jefe_embarque){
        this.tel_jefe_embarque = tel_jefe_embarque;
    }
    
    public void setEmail_jefe_embarque(String email_jefe_embarque){
        this.email_jefe_embarque = email_jefe_embarque;
    }
    
    public void setRadio_jefe_embarque(String radio_jefe_embarque){
        this.radio_jefe_embarque = radio_jefe_embarque;
    }
    
    public void setJefe_cuentasxpagar(String jefe_cuentasxpagar){
        this.jefe_cuentasxpagar = jefe_cuentasxpagar;
    }
    
    public void setTel_jefe_cuentasxpagar(String tel_jefe_cuentasxpagar){
        this.tel_jefe_cuentasxpagar = tel_jefe_cuentasxpagar;
    }
    
    public void setEmail_jefe_cuentasxpagar(String email_jefe_cuentasxpagar){
        this.email_jefe_cuentasxpagar = email_jefe_cuentasxpagar;
    }
    
    public void setRadio_jefe_cuentasxpagar(String radio_jefe_cuentasxpagar){
        this.radio_jefe_cuentasxpagar = radio_jefe_cuentasxpagar;
    }
    
    public void setMetodopago(int metodopago){
        this.metodopago = metodopago;
    }
    
    public void setPersona_solicita_credito(String persona_solicita_credito){
        this.persona_solicita_credito = persona_solicita_credito;
    }
    
    public void setPuesto_persona_solicita_credito(String puesto_persona_solicita_credito){
        this.puesto_persona_solicita_credito = puesto_persona_solicita_credito;
    }
    
    public void setTel_persona_solicita_credito(String tel_persona_solicita_credito){
        this.tel_persona_solicita_credito = tel_persona_solicita_credito;
    }
    
    public void setEmail_persona_solicita_credito(String email_persona_solicita_credito){
        this.email_persona_solicita_credito = email_persona_solicita_credito;
    }
    
    public void setPoliticas(String politicas){
        this.politicas = politicas;
    }
    
    public void setComentarios(String comentarios){
        this.comentarios = comentarios;
    }
    
    public void setCredito_recomendado(double credito_recomendado){
        this.credito_recomendado = credito_recomendado;
    }
    
    public void setCredito_aprobado(double credito_aprobado){
        this.credito_aprobado = credito_aprobado;
    }
    
    public void setDias_credito(int dias_credito){
        this.dias_credito = dias_credito;
    }
    
    public void setNombre_propietario(String nombre_propietario){
        this.nombre_propietario = nombre_propietario;
    }
    
    public void setCalle_propietario(String calle_propietario){
        this.calle_propietario = calle_propietario;
    }
    
    public void setNoexterior_propietario(String noexterior_propietario){
        this.noexterior_propietario = noexterior_propietario;
    }
    
    public void setNointerior_propietario(String nointerior_propietario){
        this.nointerior_propietario = nointerior_propietario;
    }
    
    public void setColonia_propietario(String colonia_propietario){
        this.colonia_propietario = colonia_propietario;
    }
    
    public void setDelegacion_propietario(String delegacion_propietario){
        this.delegacion_propietario = delegacion_propietario;
    }
    
    public void setIdciudad_propietario(int idciudad_propietario){
        this.idciudad_propietario = idciudad_propietario;
    }
    
    public void setTelefono_propietario(String telefono_propietario){
        this.telefono_propietario = telefono_propietario;
    }
    
    public void setEmail_propietario(String email_propietario){
        this.email_propietario = email_propietario;
    }
    
    public void setRadio_propietario(String radio_propietario){
        this.radio_propietario = radio_propietario;
    }
    
    public void setCapital_negocio(double capital_negocio){
        this.capital_negocio = capital_negocio;
    }
    
    public void setPasivo(double pasivo){
        this.pasivo = pasivo;
    }
    
    public void setTiempo_establecido(int tiempo_establecido){
        this.tiempo_establecido = tiempo_establecido;
    }
    
    public void setRegistro_camara_comercio(String registro_camara_comercio){
        this.registro_camara_comercio = registro_camara_comercio;
    }
    
    public void setGiro_negocio(String giro_negocio){
        this.giro_negocio = giro_negocio;
    }
    
    public void setIddiarevision(int iddiarevision){
        this.iddiarevision = iddiarevision;
    }
    
    public void setHorario_revision(String horario_revision){
        this.horario_revision = horario_revision;
    }
    
    public void setIddiapago(int iddiapago){
        this.iddiapago = iddiapago;
    }
    
    public void setHorario_pago(String horario_pago){
        this.horario_pago = horario_pago;
    }
    
    public void setFrecuencia_pago(int frecuencia_pago){
        this.frecuencia_pago = frecuencia_pago;
    }
    
    public void setEjecutivo_cuenta(int ejecutivo_cuenta){
        this.ejecutivo_cuenta = ejecutivo_cuenta;
    }
    
    public void setEjecutivo_venta(int ejecutivo_venta){
        this.ejecutivo_venta = ejecutivo_venta;
    }
    
    public void setIdcuenta(String idcuenta){
        this.idcuenta = idcuenta;
    }
    
    /**
     * Returns the raw int, which is 0 both for a fresh instance and for a client explicitly
     * numbered 0.
     */
    public int getIdcliente(){
        return this.idcliente;
    }
    
    /**
     * Null becomes "" so callers can concatenate or call length() without a null check. Example:
     * after setIdoficina(null), getIdoficina() returns "" and getIdoficina().length() is 0. As a
     * consequence, a reader cannot tell a missing value from a stored empty string, and writing
     * the getter result back with the setter turns null into "".
     */
    public String getIdoficina(){
        if(this.idoficina == null)
            return "";
        return this.idoficina;
    }
    
    public String getFolio(){
        if(this.folio == null)
            return "";
        return this.folio;
    }
    
    public String getRfc(){
        if(this.rfc == null)
            return "";
        return this.rfc;
    }
    
    public String getRazonsocial(){
        if(this.razonsocial == null)
            return "";
        return this.razonsocial;
    }
    
    public String getCalle(){
        if(this.calle == null)
            return "";
        return this.calle;
    }
    
    public String getNoexterior(){
        if(this.noexterior == null)
            return "";
        return this.noexterior;
    }
    
    public String getNointerior(){
        if(this.nointerior == null)
            return "";
        return this.nointerior;
    }
    
    public String getColonia(){
        if(this.colonia == null)
            return "";
        return this.colonia;
    }
    
    public String getDelegacion(){
        if(this.delegacion == null)
            return "";
        return this.delegacion;
    }
    
    public String getCod_pos(){
        if(this.cod_pos == null)
            return "";
        return this.cod_pos;
    }
    
    /**
     * Unlike the text getters, numeric getters have no fallback and simply return the stored int,
     * 0 if unset.
     */
    public int getIdciudad(){
        return this.idciudad;
    }
    
    public String getTelefono1(){
        if(this.telefono1 == null)
            return "";
        return this.telefono1;
    }
    
    public String getTelefono2(){
        if(this.telefono2 == null)
            return "";
        return this.telefono2;
    }
    
    public String getTelefono3(){
        if(this.telefono3 == null)
            return "";
        return this.telefono3;
    }
    
    public String getPoliza(){
        if(this.poliza == null)
            return "";
        return this.poliza;
    }
    
    public int getEsnacional(){
        return this.esnacional;
    }
    
    public int getDependencia(){
        return this.dependencia;
    }
    
    public int getTipocliente(){
        return this.tipocliente;
    }
    
    public String getWeb(){
        if(this.web==null)
            return "";
        return this.web;
    }
    
    /**
     * Date getters skip the empty-value fallback used for text, so callers formatting these dates
     * must handle null themselves.
     */
    public Date getFechaalta(){
        return this.fechaalta;
    }
    
    public Date getHoraalta(){
        return this.horaalta;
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
    
    public int getStatus(){
        return this.status;
    }
    
    public String getEmail(){
        if(this.email==null)
            return "";
        return this.email;
    }
    
    public String getProducto_transportado(){
        if(this.producto_transportado==null)
            return "";
        return this.producto_transportado;
    }
    
    /**
     * Returns the stored double as is; it is 0.0 until setVentasxmes runs.
     */
    public double getVentasxmes(){
        return this.ventasxmes;
    }
    
    public String getJefe_embarque(){
        if(this.jefe_embarque==null)
            return "";
        return this.jefe_embarque;
    }
    
    public String getTel_jefe_embarque(){
        if(this.tel_jefe_embarque==null)
            return "";
        return this.tel_jefe_embarque;
    }
    
    public String getEmail_jefe_embarque(){
        if(this.email_jefe_embarque==null)
            return "";
        return this.email_jefe_embarque;
    }
    
    public String getRadio_jefe_embarque(){
        if(this.radio_jefe_embarque==null)
            return "";
        return this.radio_jefe_embarque;
    }
    
    public String getJefe_cuentasxpagar(){
        if(this.jefe_cuentasxpagar==null)
            return "";
        return this.jefe_cuentasxpagar;
    }
    
    public String getTel_jefe_cuentasxpagar(){
        if(this.tel_jefe_cuentasxpagar==null)
            return "";
        return this.tel_jefe_cuentasxpagar;
    }
    
    public String getEmail_jefe_cuentasxpagar(){
        if(this.email_jefe_cuentasxpagar==null)
            return "";
        return this.email_jefe_cuentasxpagar;
    }
    
    public String getRadio_jefe_cuentasxpagar(){
        if(this.radio_jefe_cuentasxpagar==null)
            return "";
        return this.radio_jefe_cuentasxpagar;
    }
    
    public int getMetodopago(){
        return this.metodopago;
    }
    
    public String getPersona_solicita_credito(){
        if(this.persona_solicita_credito==null)
            return "";
        return this.persona_solicita_credito;
    }
    
    public String getPuesto_persona_solicita_credito(){
        if(this.puesto_persona_solicita_credito==null)
            return "";
        return this.puesto_persona_solicita_credito;
    }
    
    public String getTel_persona_solicita_credito(){
        if(this.tel_persona_solicita_credito==null)
            return "";
        return this.tel_persona_solicita_credito;
    }
    
    /**
     * Same null-to-empty rule as every other String getter in the class.
     */
    public String getEmail_persona_solicita_credito(){
        if(this.email_persona_solicita_credito == null)
            return "";
        return this.email_persona_solicita_credito;
    }
    
    public String getPoliticas(){
        if(this.politicas==null)
            return "";
        return this.politicas;
    }
    
    public String getComentarios(){
        if(this.comentarios==null)
            return "";
        return this.comentarios;
    }
    
    /**
     * Returns the stored amount without rounding; any comparison with getCredito_aprobado is left
     * to the caller.
     */
    public double getCredito_recomendado(){
        return this.credito_recomendado;
    }
    
    public double getCredito_aprobado(){
        return this.credito_aprobado;
    }
    
    public int getDias_credito(){
        return this.dias_credito;
    }
    
    public String getNombre_propietario(){
        if(this.nombre_propietario==null)
            return "";
        return this.nombre_propietario;
    }
    
    public String getCalle_propietario(){
        if(this.calle_propietario==null)
            return "";
        return this.calle_propietario;
    }
    
    public String getNoexterior_propietario(){
        if(this.noexterior_propietario==null)
            return "";
        return this.noexterior_propietario;
    }
    
    public String getNointerior_propietario(){
        if(this.nointerior_propietario==null)
            return "";
        return this.nointerior_propietario;
    }
    
    public String getColonia_propietario(){
        if(this.colonia_propietario==null)
            return "";
        return this.colonia_propietario;
    }
    
    public String getDelegacion_propietario(){
        if(this.delegacion_propietario==null)
            return "";
        return this.delegacion_propietario;
    }
    
    public int getIdciudad_propietario(){
        return this.idciudad_propietario;
    }
    
    public String getTelefono_propietario(){
        if(this.telefono_propietario==null)
            return "";
        return this.telefono_propietario;
    }
    
    public String getEmail_propietario(){
        if(this.email_propietario==null)
            return "";
        return this.email_propietario;
    }
    
    public String getRadio_propietario(){
        if(this.radio_propietario==null)
            return "";
        return this.radio_propietario;
    }
    
    public double getCapital_negocio(){
        return this.capital_negocio;
    }
    
    public double getPasivo(){
        return this.pasivo;
    }
    
    public int getTiempo_establecido(){
        return this.tiempo_establecido;
    }
    
    public String getRegistro_camara_comercio(){
        if(this.registro_camara_comercio==null)
            return "";
        return this.registro_camara_comercio;
    }
    
    public String getGiro_negocio(){
        if(this.giro_negocio==null)
            return "";
        return this.giro_negocio;
    }
    
    public int getIddiarevision(){
        return this.iddiarevision;
    }
    
    public String getHorario_revision(){
        if(this.horario_revision==null)
            return "";
        return this.horario_revision;
    }
    
    public int getIddiapago(){
        return this.iddiapago;
    }
    
    public String getHorario_pago(){
        if(this.horario_pago==null)
            return "";
        return this.horario_pago;
    }
    
    public int getFrecuencia_pago(){
        return this.frecuencia_pago;
    }
    
    public int getEjecutivo_cuenta(){
        return this.ejecutivo_cuenta;
    }
    
    public int getEjecutivo_venta(){
        return this.ejecutivo_venta;
    }
    
    /**
     * Last accessor; like the other text getters it returns "" rather than null when idcuenta was
     * never set or was set to null.
     */
    public String getIdcuenta(){
        if(this.idcuenta==null)
            return "";
        return this.idcuenta;
    }
}
