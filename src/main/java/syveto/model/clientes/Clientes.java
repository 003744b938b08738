/*
 * Mutable data holder implementing GenericModel for one record of thirteen Strings, nine ints and
 * four Dates, each with a plain setter and getter. Every String getter returns "" in place of
 * null, int getters return 0 when unset, and Date getters return null when unset, so only the
 * Dates need a null check by callers. The two-argument constructor sets idcliente and idoficina,
 * and every other field arrives through setters. Clientes2009 repeats all of these fields with the
 * same accessors and adds more.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientes implements GenericModel {

    /**
     * idcliente and idoficina are the two values the constructor takes. Because idcliente is an
     * int and idoficina a String, an unset idcliente reads as 0 while an unset idoficina reads as
     * "".
     */
    private int idcliente;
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
    /**
     * cp is held as a String rather than a number, so any leading zeros given to setCp are kept
     * exactly as passed.
     */
    private String cp;
    private int idciudad;
    /**
     * status, diascredito, esnacional, dependencia, altapor and cpacconvenio are plain ints whose
     * setters do no range check. Any int, including a negative one, is stored and returned
     * unchanged.
     */
    private int status;
    private int diascredito;
    private String telefono;
    private String poliza;
    private int esnacional;
    private int dependencia;
    private String web;
    /**
     * fechaalta, fechanacimiento, fechamod and horamod are Date references with no null
     * substitution, so each getter returns exactly the object last set, or null.
     */
    private Date fechaalta;
    private int altapor;
    private String idoficina;
    private Date fechanacimiento;
    private Date fechamod;
    private Date horamod;
    private int cpacconvenio;

    public Clientes()
    {
    }

    /**
     * Runs the empty constructor, which does nothing, and then sets just the two values passed in.
     * All other Strings read as "" and all ints as 0 until their setters run.
     */
    public Clientes(int idcliente, String idoficina)
    {
        this();
        this.idcliente = idcliente;
        this.idoficina = idoficina;
    }

    /////////////////////
    // SET Atributtes
    /////////////////////
    public void setIdcliente(int idcliente)
    {
        this.idcliente = idcliente;
    }

    public void setRfc(String rfc)
    {
        this.rfc = rfc;
    }

    public void setRazonsocial(String razonsocial)
    {
        this.razonsocial = razonsocial;
    }

    public void setApepaterno(String apepaterno)
    {
        this.apepaterno = apepaterno;
    }

    public void setApematerno(String apematerno)
    {
        this.apematerno = apematerno;
    }

    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }

    public void setCalle(String calle)
    {
        this.calle = calle;
    }

    public void setNoexterior(String noexterior)
    {
        this.noexterior = noexterior;
    }

    public void setNointerior(String nointerior)
    {
        this.nointerior = nointerior;
    }

    public void setColonia(String colonia)
    {
        this.colonia = colonia;
    }

    public void setDelegacion(String delegacion)
    {
        this.delegacion = delegacion;
    }

    /**
     * No trimming or format check is applied; getCp returns this value as stored, or "" when it is
     * null.
     */
    public void setCp(String cp)
    {
        this.cp = cp;
    }

    public void setIdciudad(int idciudad)
    {
        this.idciudad = idciudad;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setDiascredito(int diascredito)
    {
        this.diascredito = diascredito;
    }

    public void setTelefono(String telefono)
    {
        this.telefono = telefono;
    }

    public void setPoliza(String poliza)
    {
        this.poliza = poliza;
    }

    public void setEsnacional(int esnacional)
    {
        this.esnacional = esnacional;
    }

    public void setDependencia(int dependencia)
    {
        this.dependencia = dependencia;
    }

    public void setWeb(String web)
    {
        this.web = web;
    }

    public void setFechaalta(Date fechaalta)
    {
        this.fechaalta = fechaalta;
    }

    public void setAltapor(int altapor)
    {
        this.altapor = altapor;
    }

    public void setIdoficina(String idoficina)
    {
        this.idoficina = idoficina;
    }

    public void setFechanacimiento(Date fechanacimiento)
    {
        this.fechanacimiento = fechanacimiento;
    }

    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }

    public void setCpacconvenio(int cpacconvenio)
    {
        this.cpacconvenio = cpacconvenio;
    }

    /////////////////////
    // GET Atributtes
    /////////////////////
    public int getIdcliente()
    {
        return this.idcliente;
    }

    public String getRfc()
    {
        // Null becomes "" here, and an explicitly stored "" also reads as "". Callers therefore
        // cannot tell an unset value from an empty one through this getter, and the same holds for
        // every String getter below.
        if (this.rfc == null)
        {
            return "";
        }
        return this.rfc;
    }

    public String getRazonsocial()
    {
        if (this.razonsocial == null)
        {
            return "";
        }
        return this.razonsocial;
    }

    public String getApepaterno()
    {
        if (this.apepaterno == null)
        {
            return "";
        }
        return this.apepaterno;
    }

    public String getApematerno()
    {
        if (this.apematerno == null)
        {
            return "";
        }
        return this.apematerno;
    }

    public String getNombre()
    {
        if (this.nombre == null)
        {
            return "";
        }
        return this.nombre;
    }

    public String getCalle()
    {
        if (this.calle == null)
        {
            return "";
        }
        return this.calle;
    }

    public String getNoexterior()
    {
        if (this.noexterior == null)
        {
            return "";
        }
        return this.noexterior;
    }

    public String getNointerior()
    {
        if (this.nointerior == null)
        {
            return "";
        }
        return this.nointerior;
    }

    public String getColonia()
    {
        if (this.colonia == null)
        {
            return "";
        }
        return this.colonia;
    }

    public String getDelegacion()
    {
        if (this.delegacion == null)
        {
            return "";
        }
        return this.delegacion;
    }

    public String getCp()
    {
        if (this.cp == null)
        {
            return "";
        }
        return this.cp;
    }

    public int getIdciudad()
    {
        return this.idciudad;
    }

    public int getStatus()
    {
        return this.status;
    }

    public int getDiascredito()
    {
        return this.diascredito;
    }

    public String getTelefono()
    {
        if (this.telefono == null)
        {
            return "";
        }
        return this.telefono;
    }

    public String getPoliza()
    {
        if (this.poliza == null)
        {
            return "";
        }
        return this.poliza;
    }

    public int getEsnacional()
    {
        return this.esnacional;
    }

    public int getDependencia()
    {
        return this.dependencia;
    }

    public String getWeb()
    {
        if (this.web == null)
        {
            return "";
        }
        return this.web;
    }

    /**
     * Unlike the String getters, this returns null when fechaalta was never set, and the same is
     * true of the other three Date getters.
     */
    public Date getFechaalta()
    {
        return this.fechaalta;
    }

    public int getAltapor()
    {
        return this.altapor;
    }

    /**
     * Reports "" when idoficina is unset, including when the two-argument constructor was passed
     * null.
     */
    public String getIdoficina()
    {
        if (this.idoficina == null)
        {
            return "";
        }
        return this.idoficina;
    }

    public Date getFechanacimiento()
    {
        return this.fechanacimiento;
    }

    public Date getFechamod()
    {
        return this.fechamod;
    }

    public Date getHoramod()
    {
        return this.horamod;
    }

    public int getCpacconvenio()
    {
        return this.cpacconvenio;
    }
}
