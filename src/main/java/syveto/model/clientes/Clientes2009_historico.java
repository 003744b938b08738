/*
 * Holds one client history record as plain mutable state: a caller builds it with the no-argument
 * constructor, fills it through the setters in any order, then reads it back through the getters.
 * No method calls another and no field is derived from another field, so each setter and getter
 * touches exactly one field. Numeric fields start at zero and Date and String fields at null until
 * set; the String getters hide that null while the Date getters pass it through. No equals or
 * hashCode is declared, so two instances with identical values are still unequal under equals.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One row of clientes2009_historico, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Clientes2009_historico implements GenericModel {

    /**
     * Key of the history record; it stays 0 until setIdcliente_historico runs, and the object
     * itself cannot tell that unset 0 from an explicit 0.
     */
    private int idcliente_historico;
    /**
     * Kept separate from idcliente_historico; the class never compares or links the two ids, so
     * tying a history record to its client rests with the caller.
     */
    private int idcliente;
    /**
     * The String fields start as null, and their setters store whatever reference they get, null
     * or blank included.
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
    /**
     * status, diascredito and the other int fields accept any int, negative included; no setter in
     * this class checks a range.
     */
    private int status;
    private int diascredito;
    private String telefono;
    private String poliza;
    private int esnacional;
    private int dependencia;
    private String web;
    /**
     * The Date fields are stored and returned as the very reference the caller passed, with no
     * copy, so calling setTime on that Date later also changes what getFechaalta returns.
     */
    private Date fechaalta;
    private int altapor;
    private String idoficina;
    private Date fechanacimiento;
    /**
     * fechamod and horamod are independent fields; setting one never updates the other, so a
     * caller that wants both must call both setters.
     */
    private Date fechamod;
    private Date horamod;
    private int cpacconvenio;
    private int foliocredito;
    private int tipocliente;
    private String clasificacion;
    /**
     * revac is the only double here; it starts at 0.0 and, being binary floating point, holds an
     * input such as 0.1 only approximately.
     */
    private double revac;
    private String idoficinacontrol;
    private int cobrarseguro;
    private int enviarxml;
    private int enviarpdf;
    private int metodopago;
    private String nocuentapago;
    private int idbanco;
    private int cpaccarrocompleto;
    private int idpersonal_modifica;

    /**
     * Leaves all fields at their defaults, so a new object returns 0 or 0.0 from the numeric
     * getters, null from the Date getters and "" from the String getters until setters run.
     */
    public Clientes2009_historico() {
    }

    public void setIdcliente_historico(int idcliente_historico) {
        this.idcliente_historico = idcliente_historico;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    /**
     * No trimming or validation happens here or in getRfc, so setRfc("  ") reads back as "  ", not
     * as "".
     */
    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setRazonsocial(String razonsocial) {
        this.razonsocial = razonsocial;
    }

    public void setApepaterno(String apepaterno) {
        this.apepaterno = apepaterno;
    }

    public void setApematerno(String apematerno) {
        this.apematerno = apematerno;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setNoexterior(String noexterior) {
        this.noexterior = noexterior;
    }

    public void setNointerior(String nointerior) {
        this.nointerior = nointerior;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setDelegacion(String delegacion) {
        this.delegacion = delegacion;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setIdciudad(int idciudad) {
        this.idciudad = idciudad;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDiascredito(int diascredito) {
        this.diascredito = diascredito;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setPoliza(String poliza) {
        this.poliza = poliza;
    }

    public void setEsnacional(int esnacional) {
        this.esnacional = esnacional;
    }

    public void setDependencia(int dependencia) {
        this.dependencia = dependencia;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    /**
     * Accepts null; getFechanacimiento then returns null, whereas a null String field would read
     * back as "".
     */
    public void setFechanacimiento(Date fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setCpacconvenio(int cpacconvenio) {
        this.cpacconvenio = cpacconvenio;
    }

    public void setFoliocredito(int foliocredito) {
        this.foliocredito = foliocredito;
    }

    public void setTipocliente(int tipocliente) {
        this.tipocliente = tipocliente;
    }

    public void setClasificacion(String clasificacion) {
        this.clasificacion = clasificacion;
    }

    /**
     * Stores any double, including negatives, NaN and infinities, since there is no check.
     */
    public void setRevac(double revac) {
        this.revac = revac;
    }

    public void setIdoficinacontrol(String idoficinacontrol) {
        this.idoficinacontrol = idoficinacontrol;
    }

    public void setCobrarseguro(int cobrarseguro) {
        this.cobrarseguro = cobrarseguro;
    }

    public void setEnviarxml(int enviarxml) {
        this.enviarxml = enviarxml;
    }

    public void setEnviarpdf(int enviarpdf) {
        this.enviarpdf = enviarpdf;
    }

    public void setMetodopago(int metodopago) {
        this.metodopago = metodopago;
    }

    public void setNocuentapago(String nocuentapago) {
        this.nocuentapago = nocuentapago;
    }

    public void setIdbanco(int idbanco) {
        this.idbanco = idbanco;
    }

    public void setCpaccarrocompleto(int cpaccarrocompleto) {
        this.cpaccarrocompleto = cpaccarrocompleto;
    }

    public void setIdpersonal_modifica(int idpersonal_modifica) {
        this.idpersonal_modifica = idpersonal_modifica;
    }

    public int getIdcliente_historico() {
        return idcliente_historico;
    }

    public int getIdcliente() {
        return idcliente;
    }

    /**
     * Both a never-set rfc and setRfc("") yield "" here, so this getter cannot tell a missing
     * value from an empty one; only a non-null field comes back as itself.
     */
    public String getRfc() {
        if (rfc == null) {
            return "";
        } else {
            return rfc;
        }
    }

    public String getRazonsocial() {
        if (razonsocial == null) {
            return "";
        } else {
            return razonsocial;
        }
    }

    public String getApepaterno() {
        if (apepaterno == null) {
            return "";
        } else {
            return apepaterno;
        }
    }

    public String getApematerno() {
        if (apematerno == null) {
            return "";
        } else {
            return apematerno;
        }
    }

    public String getNombre() {
        if (nombre == null) {
            return "";
        } else {
            return nombre;
        }
    }

    public String getCalle() {
        if (calle == null) {
            return "";
        } else {
            return calle;
        }
    }

    public String getNoexterior() {
        if (noexterior == null) {
            return "";
        } else {
            return noexterior;
        }
    }

    public String getNointerior() {
        if (nointerior == null) {
            return "";
        } else {
            return nointerior;
        }
    }

    public String getColonia() {
        if (colonia == null) {
            return "";
        } else {
            return colonia;
        }
    }

    public String getDelegacion() {
        if (delegacion == null) {
            return "";
        } else {
            return delegacion;
        }
    }

    public String getCp() {
        if (cp == null) {
            return "";
        } else {
            return cp;
        }
    }

    /**
     * Returns 0 when setIdciudad was never called, the same as after an explicit setIdciudad(0).
     */
    public int getIdciudad() {
        return idciudad;
    }

    public int getStatus() {
        return status;
    }

    public int getDiascredito() {
        return diascredito;
    }

    public String getTelefono() {
        if (telefono == null) {
            return "";
        } else {
            return telefono;
        }
    }

    public String getPoliza() {
        if (poliza == null) {
            return "";
        } else {
            return poliza;
        }
    }

    public int getEsnacional() {
        return esnacional;
    }

    public int getDependencia() {
        return dependencia;
    }

    public String getWeb() {
        if (web == null) {
            return "";
        } else {
            return web;
        }
    }

    /**
     * Returns null when fechaalta was never set, so a caller that formats or compares the Date
     * must check for null first; there is no fallback like the "" of the String getters.
     */
    public Date getFechaalta() {
        return fechaalta;
    }

    public int getAltapor() {
        return altapor;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        } else {
            return idoficina;
        }
    }

    public Date getFechanacimiento() {
        return fechanacimiento;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getCpacconvenio() {
        return cpacconvenio;
    }

    public int getFoliocredito() {
        return foliocredito;
    }

    public int getTipocliente() {
        return tipocliente;
    }

    public String getClasificacion() {
        if (clasificacion == null) {
            return "";
        } else {
            return clasificacion;
        }
    }

    /**
     * Returns 0.0 until setRevac runs.
     */
    public double getRevac() {
        return revac;
    }

    public String getIdoficinacontrol() {
        if (idoficinacontrol == null) {
            return "";
        } else {
            return idoficinacontrol;
        }
    }

    public int getCobrarseguro() {
        return cobrarseguro;
    }

    public int getEnviarxml() {
        return enviarxml;
    }

    public int getEnviarpdf() {
        return enviarpdf;
    }

    public int getMetodopago() {
        return metodopago;
    }

    /**
     * Turns a null nocuentapago into "", like the other String getters, so callers joining or
     * printing it need no null check.
     */
    public String getNocuentapago() {
        if (nocuentapago == null) {
            return "";
        } else {
            return nocuentapago;
        }
    }

    public int getIdbanco() {
        return idbanco;
    }

    public int getCpaccarrocompleto() {
        return cpaccarrocompleto;
    }

    /**
     * Returns 0 until setIdpersonal_modifica is called; no code here ties this value to fechamod
     * or horamod.
     */
    public int getIdpersonal_modifica() {
        return idpersonal_modifica;
    }
}
