/*
 * Holds a wide provider record: rfc and curp strings, name parts, address, contact details, credit
 * limits and balances, percentages, audit fields, portal login data and many int flags. Every
 * field has its own setter and getter with no logic between fields, so the object is filled one
 * field at a time and read back the same way. String getters replace null with "", while Date
 * getters return null and numeric getters return 0 or 0.0 when never set.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Proveedores implements GenericModel{

    public Proveedores()
    {
        // Constructor defecto
    }
    
    /**
     * Sets only idproveedor; every other field keeps its default until the matching setter runs.
     */
    public Proveedores(int idproveedor)
    {
        this();
        this.idproveedor=idproveedor;
    }

    public void setIdproveedor(int idproveedor) {this.idproveedor=idproveedor;}
    /**
     * Setters assign the value as given, with no trimming, length or format check; setRfc(null) is
     * accepted and later reads back as "".
     */
    public void setRfc(String rfc) {this.rfc=rfc;}
    public void setRazonsocial(String razonsocial) {this.razonsocial=razonsocial;}
    public void setApepaterno(String apepaterno) {this.apepaterno=apepaterno;}
    public void setApematerno(String apematerno) {this.apematerno=apematerno;}
    public void setNombre(String nombre) {this.nombre=nombre;}
    public void setCalle(String calle) {this.calle=calle;}
    public void setNoexterior(String noexterior) {this.noexterior=noexterior;}
    public void setNointerior(String nointerior) {this.nointerior=nointerior;}
    public void setColonia(String colonia) {this.colonia=colonia;}
    public void setDelegacion(String delegacion) {this.delegacion=delegacion;}
    public void setCp(String cp) {this.cp=cp;}
    /**
     * idciudad is an int id stored apart from the address strings; nothing here looks it up or
     * ties it to cp or colonia.
     */
    public void setIdciudad(int idciudad) {this.idciudad=idciudad;}
    public void setTel1(String tel1) {this.tel1=tel1;}
    public void setNextel(String nextel) {this.nextel=nextel;}
    /**
     * estatus, esnacional, dependencia and the other int flags accept any int; the class gives no
     * meaning to particular values.
     */
    public void setEstatus(int estatus) {this.estatus=estatus;}
    public void setEsnacional(int esnacional) {this.esnacional=esnacional;}
    public void setDependencia(int dependencia) {this.dependencia=dependencia;}
    public void setDiascredito(int diascredito) {this.diascredito=diascredito;}
    /**
     * Date setters keep the passed reference, so changing that Date later changes what the
     * matching getter returns.
     */
    public void setUltimacompra(Date ultimacompra) {this.ultimacompra=ultimacompra;}
    public void setUltimopago(Date ultimopago) {this.ultimopago=ultimopago;}
    /**
     * limitecom, limitecred, cargos and abonos are independent doubles; no balance is derived, so
     * with cargos 500.0 and abonos 200.0 nothing here yields 300.0 or compares it with limitecred.
     */
    public void setLimitecom(double limitecom) {this.limitecom=limitecom;}
    public void setLimitecred(double limitecred) {this.limitecred=limitecred;}
    public void setCargos(double cargos) {this.cargos=cargos;}
    public void setAbonos(double abonos) {this.abonos=abonos;}
    public void setE_mail(String e_mail) {this.e_mail=e_mail;}
    public void setWeb(String web) {this.web=web;}
    public void setTipoprov(int tipoprov) {this.tipoprov=tipoprov;}
    /**
     * porc_iva and porc_retencion are stored exactly as passed; the class does not decide whether
     * 16 or 0.16 is the expected form.
     */
    public void setPorc_iva(double porc_iva) {this.porc_iva=porc_iva;}
    public void setPorc_retencion(double porc_retencion) {this.porc_retencion=porc_retencion;}
    public void setFechanacimiento(Date fechanacimiento) {this.fechanacimiento=fechanacimiento;}
    public void setCurp(String curp) {this.curp=curp;}
    public void setIdpersonal(int idpersonal) {this.idpersonal=idpersonal;}
    public void setFecha(Date fecha) {this.fecha=fecha;}
    public void setHora(Date hora) {this.hora=hora;}
    public void setCuenta(String cuenta) {this.cuenta=cuenta;}
    public void setObservaciones(String observaciones) {this.observaciones=observaciones;}
    /**
     * tipocambio is a double kept next to the int controltipocambio; no method applies one to the
     * other.
     */
    public void setTipocambio(double tipocambio) {this.tipocambio=tipocambio;}
    public void setControltipocambio(int controltipocambio) {this.controltipocambio=controltipocambio;}
    public void setIdtipoproveedor(int idtipoproveedor) {this.idtipoproveedor=idtipoproveedor;}
    public void setTipofactura(int tipofactura) {this.tipofactura=tipofactura;}
    /**
     * login and password are plain strings with the same null-to-empty reading as the other text
     * fields.
     */
    public void setLogin(String login) {this.login=login;}
    public void setPassword(String password) {this.password=password;}
    /**
     * fechapassvig is only stored; nothing here compares it with the current date.
     */
    public void setFechapassvig(Date fechapassvig) {this.fechapassvig=fechapassvig;}
    public void setLogeado(int logeado) {this.logeado=logeado;}
    public void setAprovadoportal(int aprovadoportal) {this.aprovadoportal=aprovadoportal;}
    public void setDatomaestro(int datomaestro) {this.datomaestro=datomaestro;}

    public int getIdproveedor() {return idproveedor;}
    /**
     * The null check sits in each getter rather than in the setter, so the field itself may still
     * hold null while every reader sees "".
     */
    public String getRfc() {if(rfc==null) return "";return rfc;}
    public String getRazonsocial() {if(razonsocial==null) return "";return razonsocial;}
    public String getApepaterno() {if(apepaterno==null) return "";return apepaterno;}
    public String getApematerno() {if(apematerno==null) return "";return apematerno;}
    public String getNombre() {if(nombre==null) return "";return nombre;}
    public String getCalle() {if(calle==null) return "";return calle;}
    public String getNoexterior() {if(noexterior==null) return "";return noexterior;}
    public String getNointerior() {if(nointerior==null) return "";return nointerior;}
    public String getColonia() {if(colonia==null) return "";return colonia;}
    public String getDelegacion() {if(delegacion==null) return "";return delegacion;}
    public String getCp() {if(cp==null) return "";return cp;}
    public int getIdciudad() {return idciudad;}
    public String getTel1() {if(tel1==null) return "";return tel1;}
    public String getNextel() {if(nextel==null) return "";return nextel;}
    public int getEstatus() {return estatus;}
    public int getEsnacional() {return esnacional;}
    public int getDependencia() {return dependencia;}
    public int getDiascredito() {return diascredito;}
    /**
     * Unset Date fields come back as null, so callers must check before formatting or comparing
     * them.
     */
    public Date getUltimacompra() {return ultimacompra;}
    public Date getUltimopago() {return ultimopago;}
    /**
     * Unset numeric fields read as 0 or 0.0, which cannot be told apart from an explicit zero.
     */
    public double getLimitecom() {return limitecom;}
    public double getLimitecred() {return limitecred;}
    public double getCargos() {return cargos;}
    public double getAbonos() {return abonos;}
    public String getE_mail() {if(e_mail==null) return "";return e_mail;}
    public String getWeb() {if(web==null) return "";return web;}
    public int getTipoprov() {return tipoprov;}
    public double getPorc_iva() {return porc_iva;}
    public double getPorc_retencion() {return porc_retencion;}
    public Date getFechanacimiento() {return fechanacimiento;}
    public String getCurp() {if(curp==null) return "";return curp;}
    public int getIdpersonal() {return idpersonal;}
    public Date getFecha() {return fecha;}
    public Date getHora() {return hora;}
    public String getCuenta() {if(cuenta==null) return "";return cuenta;}
    public String getObservaciones() {if(observaciones==null) return "";return observaciones;}
    public double getTipocambio() {return tipocambio;}
    public int getControltipocambio() {return controltipocambio;}
    public int getIdtipoproveedor() {return idtipoproveedor;}
    public int getTipofactura() {return tipofactura;}
    public String getLogin() {if(login==null) return "";return login;}
    public String getPassword() {if(password==null) return "";return password;}
    public Date getFechapassvig() {return fechapassvig;}
    public int getLogeado() {return logeado;}
    public int getAprovadoportal() {return aprovadoportal;}
    public int getDatomaestro() {return datomaestro;}
    // Atributos
    private int idproveedor;
    /**
     * Fields are declared after the accessors; primitive fields start at 0 and reference fields at
     * null.
     */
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
    private String tel1;
    private String nextel;
    private int estatus;
    private int esnacional;
    private int dependencia;
    private int diascredito;
    private Date ultimacompra;
    private Date ultimopago;
    private double limitecom;
    private double limitecred;
    private double cargos;
    private double abonos;
    private String e_mail;
    private String web;
    private int tipoprov;
    private double porc_iva;
    private double porc_retencion;
    private Date fechanacimiento;
    private String curp;
    private int idpersonal;
    private Date fecha;
    private Date hora;
    private String cuenta;
    private String observaciones;
    private double tipocambio;
    private int controltipocambio;
    private int idtipoproveedor;
    private int tipofactura;
    private String login;
    private String password;
    private Date fechapassvig;
    private int logeado;
    private int aprovadoportal;
    private int datomaestro;
}
