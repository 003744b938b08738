/*
 * Mutable data holder implementing GenericModel with every Clientes field plus more ints, Strings,
 * a double revac, a cached Oficinas and a nombrecompleto value. Its String getters map null to "",
 * except getNombreCompleto. getShowName builds one name string from those null-safe getters and
 * prefers razonsocial over the three name parts. getObjOficina resolves the related Oficinas on
 * demand by fetching an OficinasDao from InjectorContainer and calling find with a new Oficinas
 * built from getIdoficina(). The result is cached in objOficina until a caller passes recargar as
 * true.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.syveto.OficinasDao;
import syveto.model.syveto.Oficinas;

import java.util.Date;

public class Clientes2009 implements GenericModel {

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
    private String cp;
    private int idciudad;
    private int status;
    private int diascredito;
    private String telefono;
    private String poliza;
    private int esnacional;
    private int dependencia;
    private String web;
    private Date fechaalta;
    private int altapor;
    private String idoficina;
    private Date fechanacimiento;
    private Date fechamod;
    private Date horamod;
    private int cpacconvenio;
    /**
     * foliocredito, tipocliente, cobrarseguro, enviarxml, enviarpdf, metodopago, idbanco and
     * cpaccarrocompleto are ints stored without range checks; each reads 0 until its setter is
     * called.
     */
    private int foliocredito;
    private int tipocliente;
    private String clasificacion;
    /**
     * revac is the only double field; it defaults to 0.0 and getRevac returns it unchanged.
     */
    private double revac;
    /**
     * idoficinacontrol is a String kept apart from idoficina, and only idoficina is used by
     * getObjOficina.
     */
    private String idoficinacontrol;
    private int cobrarseguro;
    private int enviarxml;
    private int enviarpdf;
    private int metodopago;
    /**
     * nocuentapago is a String, so its getter returns "" when unset, whereas idbanco beside it
     * reads 0.
     */
    private String nocuentapago;
    private int idbanco;
    private int cpaccarrocompleto;
    /**
     * nombrecompleto is set only through setNombrecompleto and is not derived from nombre,
     * apepaterno or apematerno. getShowName does not read it.
     */
    private String nombrecompleto;
    /**
     * Cache for getObjOficina. It has no setter, so it changes only when that method loads it, and
     * it is not cleared when setIdoficina changes idoficina.
     */
    private Oficinas objOficina;

    public Clientes2009()
    {
    }

    /**
     * Sets only idcliente and idoficina after the empty constructor. objOficina stays null until
     * getObjOficina is first called.
     */
    public Clientes2009(int idcliente, String idoficina)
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

    /**
     * Leaves objOficina untouched, so after changing idoficina, getObjOficina(false) still returns
     * the Oficinas loaded for the earlier value until getObjOficina(true) is called.
     */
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

    public void setFoliocredito(int foliocredito)
    {
        this.foliocredito = foliocredito;
    }

    public void setTipocliente(int tipocliente)
    {
        this.tipocliente = tipocliente;
    }

    public void setClasificacion(String clasificacion)
    {
        this.clasificacion = clasificacion;
    }

    public void setRevac(double revac)
    {
        this.revac = revac;
    }

    public void setIdoficinacontrol(String idoficinacontrol)
    {
        this.idoficinacontrol = idoficinacontrol;
    }

    public void setCobrarseguro(int cobrarseguro)
    {
        this.cobrarseguro = cobrarseguro;
    }

    public void setEnviarxml(int enviarxml)
    {
        this.enviarxml = enviarxml;
    }

    public void setEnviarpdf(int enviarpdf)
    {
        this.enviarpdf = enviarpdf;
    }

    public void setMetodopago(int metodopago)
    {
        this.metodopago = metodopago;
    }

    public void setNocuentapago(String nocuentapago)
    {
        this.nocuentapago = nocuentapago;
    }

    public void setIdbanco(int idbanco)
    {
        this.idbanco = idbanco;
    }

    public void setCpaccarrocompleto(int cpaccarrocompleto)
    {
        this.cpaccarrocompleto = cpaccarrocompleto;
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

    public Date getFechaalta()
    {
        return this.fechaalta;
    }

    public int getAltapor()
    {
        return this.altapor;
    }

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

    public int getFoliocredito()
    {
        return this.foliocredito;
    }

    public int getTipocliente()
    {
        return this.tipocliente;
    }

    public String getClasificacion()
    {
        if (this.clasificacion == null)
        {
            return "";
        }
        return this.clasificacion;
    }

    public double getRevac()
    {
        return this.revac;
    }

    public String getIdoficinacontrol()
    {
        if (this.idoficinacontrol == null)
        {
            return "";
        }
        return this.idoficinacontrol;
    }

    public int getCobrarseguro()
    {
        return this.cobrarseguro;
    }

    public int getEnviarxml()
    {
        return this.enviarxml;
    }

    public int getEnviarpdf()
    {
        return this.enviarpdf;
    }

    public int getMetodopago()
    {
        return this.metodopago;
    }

    public String getNocuentapago()
    {
        if (this.nocuentapago == null)
        {
            return "";
        }
        return this.nocuentapago;
    }

    public int getIdbanco()
    {
        return this.idbanco;
    }

    public int getCpaccarrocompleto()
    {
        return this.cpaccarrocompleto;
    }

    /**
     * The choice rests on razonsocial alone. Any non-empty razonsocial, even one made only of
     * spaces, is returned as is and the name parts are ignored. Otherwise the three parts are
     * joined with single spaces, surname first when inverso is true. For example, nombre "N",
     * apepaterno "P" and apematerno "M" give "P M N" for true and "N P M" for false.
     */
    public String getShowName(boolean inverso)
    {
        String retorno = "";
        
        // getRazonsocial() never returns null, so this equals call cannot throw, and a null
        // razonsocial falls into the name branch.
        if (this.getRazonsocial().equals(""))
        {
            if (inverso)
            {
                // Missing parts become "" but their separators stay and nothing is trimmed. With
                // only nombre "N" set, this yields two spaces followed by N.
                retorno = this.getApepaterno() + " " +
                    this.getApematerno() + " " + this.getNombre();
            } else
            {
                retorno = this.getNombre() + " " + this.getApepaterno() + " " +
                    this.getApematerno();
            }
        }else
        {
            // The name parts are not consulted at all in this branch, even when they are set.
            retorno = this.getRazonsocial();
        }
        
        return retorno;
    }

    public void setNombrecompleto(String nombrecompleto)
    {
        this.nombrecompleto = nombrecompleto;
    }

    /**
     * Returns the field directly, so unlike the other String getters it yields null when
     * setNombrecompleto was never called or was given null.
     */
    public String getNombreCompleto()
    {
        return nombrecompleto;
    }

    /**
     * Loads on the first call and on every call with recargar true; otherwise it returns the
     * cached instance without a DAO call. If find returns null, the cache stays null, so the next
     * call queries again even with recargar false.
     */
    public Oficinas getObjOficina(boolean recargar)
    {
        if (objOficina == null || recargar){
            // The DAO is obtained from InjectorContainer on each reload rather than held in a
            // field, so this model keeps no DAO reference between calls.
            OficinasDao oficinasDao = InjectorContainer.getInject().getInstance(OficinasDao.class);
            // The lookup argument is a new Oficinas built from getIdoficina(), which substitutes
            // "" for a null idoficina. The returned object replaces any earlier cached one.
            objOficina =oficinasDao.find(new Oficinas(getIdoficina()));
        }
        return objOficina;
    }
}
