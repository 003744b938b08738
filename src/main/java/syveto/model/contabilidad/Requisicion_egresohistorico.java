/*
 * Holds the same fields as Requisicion_egreso plus idhistorico, fecha_historico, hora_historico
 * and ip_instruccion, as a plain mutable bean. Each field is reached through one setter that
 * stores the argument as given and one getter that returns it. There is no constructor or method
 * that copies values from Requisicion_egreso, so each shared field has to be set individually by
 * the caller. String getters, ip_instruccion included, turn null into an empty string; Date
 * getters return null when unset and numeric getters 0 or 0.0.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Requisicion_egresohistorico implements GenericModel {
    
    /**
     * Key set by the one-argument constructor; as an int it defaults to 0 under the no-argument
     * constructor, and that 0 cannot be told apart from a key set to 0.
     */
    private int idhistorico;
    /**
     * foliorequisicion is not the key of this class, so several objects may carry the same folio;
     * nothing here ties them together.
     */
    private String foliorequisicion;
    private String concepto;
    private String sucursalsolicita;
    private Date fechapago;
    private int idproveedor;
    private int formapago;
    /**
     * Amounts are independent doubles with no arithmetic between them; subtotal 100.0 and iva 16.0
     * still leave total at 0.0 until setTotal is called.
     */
    private double subtotal;
    private double iva;
    private double retiva;
    private double isr;
    private double retcedular;
    private double total;
    private String observaciones;
    private int estatus;
    /**
     * fechamod, horamod, fecha_historico and hora_historico are four separate Date references;
     * none is filled from another, and each holds the caller's own Date object rather than a copy,
     * so later changes to that object show through the getter.
     */
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private int idbancobeneficiario;
    private String nocuentabeneficiario;
    private String sucursalbeneficiario;
    private String referenciabeneficiario;
    private int idtiporequisicion;
    private String iddepto;
    private Date fecha_historico;
    private Date hora_historico;
    /**
     * Plain String with no format check; any text, empty or null, is accepted, and a null reads
     * back as "".
     */
    private String ip_instruccion;
    /**
     * A long, matching the type in Requisicion_egreso, so a value can pass between the two classes
     * without a cast.
     */
    private long idpresupuesto;
    private int idempleado;
    private String tarjeta;
    private Date fechainicio;
    private Date fechafin;
    private int moneda;
    /**
     * Stored apart from moneda; no amount is converted by it here.
     */
    private double tipocambio;
 
    public Requisicion_egresohistorico() {
    }

    /**
     * Sets only idhistorico; this() runs the empty no-argument constructor, so all other fields
     * stay at defaults, e.g. getFoliorequisicion() returns "", getFecha_historico() null and
     * getTotal() 0.0.
     */
    public Requisicion_egresohistorico(int idhistorico) {
        this();
        this.idhistorico=idhistorico;

    }

    public void setIdhistorico(int idhistorico) {
        this.idhistorico = idhistorico;
    }

    public void setFoliorequisicion(String foliorequisicion) {
        this.foliorequisicion = foliorequisicion;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public void setSucursalsolicita(String sucursalsolicita) {
        this.sucursalsolicita = sucursalsolicita;
    }

    public void setFechapago(Date fechapago) {
        this.fechapago = fechapago;
    }

    public void setIdproveedor(int idproveedor) {
        this.idproveedor = idproveedor;
    }

    public void setFormapago(int formapago) {
        this.formapago = formapago;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void setIva(double iva) {
        this.iva = iva;
    }

    public void setRetiva(double retiva) {
        this.retiva = retiva;
    }

    public void setIsr(double isr) {
        this.isr = isr;
    }

    public void setRetcedular(double retcedular) {
        this.retcedular = retcedular;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdbancobeneficiario(int idbancobeneficiario) {
        this.idbancobeneficiario = idbancobeneficiario;
    }

    public void setNocuentabeneficiario(String nocuentabeneficiario) {
        this.nocuentabeneficiario = nocuentabeneficiario;
    }

    public void setSucursalbeneficiario(String sucursalbeneficiario) {
        this.sucursalbeneficiario = sucursalbeneficiario;
    }

    public void setReferenciabeneficiario(String referenciabeneficiario) {
        this.referenciabeneficiario = referenciabeneficiario;
    }

    public void setIdtiporequisicion(int idtiporequisicion) {
        this.idtiporequisicion = idtiporequisicion;
    }

    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    /**
     * Setting fecha_historico does not set hora_historico; that field stays null until
     * setHora_historico is called.
     */
    public void setFecha_historico(Date fecha_historico) {
        this.fecha_historico = fecha_historico;
    }

    public void setHora_historico(Date hora_historico) {
        this.hora_historico = hora_historico;
    }

    public void setIp_instruccion(String ip_instruccion) {
        this.ip_instruccion = ip_instruccion;
    }

    public void setIdpresupuesto(long idpresupuesto) {
        this.idpresupuesto = idpresupuesto;
    }

    public void setIdempleado(int idempleado) {
        this.idempleado = idempleado;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setFechafin(Date fechafin) {
        this.fechafin = fechafin;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public void setTipocambio(double tipocambio) {
        this.tipocambio = tipocambio;
    }
    
    public int getIdhistorico() {
        return this.idhistorico;
    }

    public String getFoliorequisicion() {
        if (this.foliorequisicion==null) {
            return "";
        }
        return this.foliorequisicion;
    }

    public String getConcepto() {
        if (this.concepto==null) {
            return "";
        }
        return this.concepto;
    }

    public String getSucursalsolicita() {
        if (this.sucursalsolicita==null) {
            return "";
        }
        return this.sucursalsolicita;
    }

    public Date getFechapago() {
        return this.fechapago;
    }

    public int getIdproveedor() {
        return this.idproveedor;
    }

    public int getFormapago() {
        return this.formapago;
    }

    public double getSubtotal() {
        return this.subtotal;
    }

    public double getIva() {
        return this.iva;
    }

    public double getRetiva() {
        return this.retiva;
    }

    public double getIsr() {
        return this.isr;
    }

    public double getRetcedular() {
        return this.retcedular;
    }

    public double getTotal() {
        return this.total;
    }

    public String getObservaciones() {
        if (this.observaciones==null) {
            return "";
        }
        return this.observaciones;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdbancobeneficiario() {
        return this.idbancobeneficiario;
    }

    public String getNocuentabeneficiario() {
        if (this.nocuentabeneficiario==null) {
            return "";
        }
        return this.nocuentabeneficiario;
    }

    public String getSucursalbeneficiario() {
        if (this.sucursalbeneficiario==null) {
            return "";
        }
        return this.sucursalbeneficiario;
    }

    public String getReferenciabeneficiario() {
        if (this.referenciabeneficiario==null) {
            return "";
        }
        return this.referenciabeneficiario;
    }

    public int getIdtiporequisicion() {
        return this.idtiporequisicion;
    }

    public String getIddepto() {
        if (this.iddepto==null) {
            return "";
        }
        return this.iddepto;
    }

    /**
     * Date getters return the stored reference, null when unset, with no fallback value.
     */
    public Date getFecha_historico() {
        return this.fecha_historico;
    }

    public Date getHora_historico() {
        return this.hora_historico;
    }

    /**
     * Null-safe like the other String getters: an unset ip_instruccion reads as "", so an empty
     * result does not show whether a value was ever stored.
     */
    public String getIp_instruccion() {
        if (this.ip_instruccion==null) {
            return "";
        }
        return this.ip_instruccion;
    }

    public long getIdpresupuesto() {
        return this.idpresupuesto;
    }

    public int getIdempleado() {
        return this.idempleado;
    }

    public String getTarjeta() {
        if (this.tarjeta==null) {
            return "";
        }
        return this.tarjeta;
    }

    public Date getFechainicio() {
        return this.fechainicio;
    }

    public Date getFechafin() {
        return this.fechafin;
    }

    public int getMoneda() {
        return this.moneda;
    }

    public double getTipocambio() {
        return this.tipocambio;
    }
}
