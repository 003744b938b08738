/*
 * Holds one quote record as plain mutable state: origin and destination postal codes, regions,
 * cities and states, package measures, charge amounts, a guide count and creation stamps. Each
 * field has its own setter and getter. Nothing is computed here, so every amount is stored exactly
 * as a caller passes it, and any totals or lookups must be done before the setters are called.
 * Callers build it either empty or from three ids, then fill the rest through setters in any
 * order. String getters turn an unset field into an empty string, while Date getters can return
 * null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Implementing GenericModel is the class's only tie to other types; it adds nothing beyond field
 * access.
 */
public class Cotizacionguiasprepagadas implements GenericModel {

    /**
     * These are the three ids set by the three-argument constructor. As int fields they read 0
     * until set, so a default-built instance reports idcotizacion 0.
     */
    private int idcotizacion;
    private int idcliente;
    private int idmovimiento;
    private String codigopostalorigen;
    private String codigopostaldestino;
    /**
     * Quimico and tipoentrega are raw ints with no check, so any int, negatives included, is
     * stored and returned unchanged.
     */
    private int quimico;
    private int tipoentrega;
    /**
     * Weight and the three dimensions are independent doubles. Nothing here multiplies largo by
     * ancho by alto or compares pesokg with pesomercancia, so values such as 0.5, 0.4 and 0.3 stay
     * three separate numbers.
     */
    private double pesokg;
    private double largo;
    private double ancho;
    private double alto;
    private double pesomercancia;
    /**
     * Totalguias has no bounds check and reads 0 when it is never set.
     */
    private int totalguias;
    private String regioncporigen;
    private String regioncpdestino;
    private int zona;
    /**
     * Flete through costounitario are six independent doubles, and costounitario is not derived
     * from the others here. Changing flete alone therefore leaves costounitario as it was.
     */
    private double flete;
    private double maniobra;
    private double entrega;
    private double cdp;
    private double seguro;
    private double costounitario;
    /**
     * Date and time are held in two separate Date fields, each set on its own. Their getters hand
     * back the stored reference, or null when never set.
     */
    private Date fechaalta;
    private Date horaalta;
    /**
     * Idpersonalsucursal is an int while idsucursal is a String, so the two cannot be swapped for
     * each other.
     */
    private int idpersonalsucursal;
    private String idsucursal;
    private int estatus;
    private int idciudadorigen;
    private int idciudaddestino;
    /**
     * The state ids are Strings while the city ids above are ints.
     */
    private String idestadodestino;
    private String idestadoorigen;

    public Cotizacionguiasprepagadas()
    {
    }

    /**
     * Sets only the three ids; every other field keeps its Java default (0, 0.0 or null) until its
     * setter runs.
     */
    public Cotizacionguiasprepagadas(int idcotizacion,int idcliente,int idmovimiento)
    {
        // Runs the empty constructor first, which assigns nothing, so the three lines below are
        // the only fields changed here.
        this();
        this.idcotizacion = idcotizacion;
        this.idcliente = idcliente;
        this.idmovimiento = idmovimiento;

    }

    /**
     * Setters store the argument without validation. A null String passed to any String setter is
     * kept, and its getter later shows it as an empty string.
     */
    public void setIdcotizacion(int idcotizacion)
    {
        this.idcotizacion = idcotizacion;
    }


    public void setIdcliente(int idcliente)
    {
        this.idcliente = idcliente;
    }


    public void setIdmovimiento(int idmovimiento)
    {
        this.idmovimiento = idmovimiento;
    }


    public void setCodigopostalorigen(String codigopostalorigen)
    {
        this.codigopostalorigen = codigopostalorigen;
    }


    public void setCodigopostaldestino(String codigopostaldestino)
    {
        this.codigopostaldestino = codigopostaldestino;
    }


    public void setQuimico(int quimico)
    {
        this.quimico = quimico;
    }


    public void setTipoentrega(int tipoentrega)
    {
        this.tipoentrega = tipoentrega;
    }


    public void setPesokg(double pesokg)
    {
        this.pesokg = pesokg;
    }


    public void setLargo(double largo)
    {
        this.largo = largo;
    }


    public void setAncho(double ancho)
    {
        this.ancho = ancho;
    }


    public void setAlto(double alto)
    {
        this.alto = alto;
    }


    public void setPesomercancia(double pesomercancia)
    {
        this.pesomercancia = pesomercancia;
    }


    public void setTotalguias(int totalguias)
    {
        this.totalguias = totalguias;
    }


    public void setRegioncporigen(String regioncporigen)
    {
        this.regioncporigen = regioncporigen;
    }


    public void setRegioncpdestino(String regioncpdestino)
    {
        this.regioncpdestino = regioncpdestino;
    }


    public void setZona(int zona)
    {
        this.zona = zona;
    }


    public void setFlete(double flete)
    {
        this.flete = flete;
    }


    public void setManiobra(double maniobra)
    {
        this.maniobra = maniobra;
    }


    public void setEntrega(double entrega)
    {
        this.entrega = entrega;
    }


    public void setCdp(double cdp)
    {
        this.cdp = cdp;
    }


    public void setSeguro(double seguro)
    {
        this.seguro = seguro;
    }


    public void setCostounitario(double costounitario)
    {
        this.costounitario = costounitario;
    }


    public void setFechaalta(Date fechaalta)
    {
        this.fechaalta = fechaalta;
    }


    public void setHoraalta(Date horaalta)
    {
        this.horaalta = horaalta;
    }


    public void setIdpersonalsucursal(int idpersonalsucursal)
    {
        this.idpersonalsucursal = idpersonalsucursal;
    }


    public void setIdsucursal(String idsucursal)
    {
        this.idsucursal = idsucursal;
    }


    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }


    public void setIdciudadorigen(int idciudadorigen)
    {
        this.idciudadorigen = idciudadorigen;
    }


    public void setIdciudaddestino(int idciudaddestino)
    {
        this.idciudaddestino = idciudaddestino;
    }


    public void setIdestadodestino(String idestadodestino)
    {
        this.idestadodestino = idestadodestino;
    }


    public void setIdestadoorigen(String idestadoorigen)
    {
        this.idestadoorigen = idestadoorigen;
    }


    public int getIdcotizacion()
    {
        return this.idcotizacion;
    }


    public int getIdcliente()
    {
        return this.idcliente;
    }


    public int getIdmovimiento()
    {
        return this.idmovimiento;
    }


    /**
     * Returns an empty string instead of null, so setCodigopostalorigen(null) followed by this
     * call yields "". The other String getters of the class follow the same rule.
     */
    public String getCodigopostalorigen()
    {
        if(this.codigopostalorigen == null)
            return "";
        return this.codigopostalorigen;
    }


    public String getCodigopostaldestino()
    {
        if(this.codigopostaldestino == null)
            return "";
        return this.codigopostaldestino;
    }


    public int getQuimico()
    {
        return this.quimico;
    }


    public int getTipoentrega()
    {
        return this.tipoentrega;
    }


    public double getPesokg()
    {
        return this.pesokg;
    }


    public double getLargo()
    {
        return this.largo;
    }


    public double getAncho()
    {
        return this.ancho;
    }


    public double getAlto()
    {
        return this.alto;
    }


    public double getPesomercancia()
    {
        return this.pesomercancia;
    }


    public int getTotalguias()
    {
        return this.totalguias;
    }


    public String getRegioncporigen()
    {
        if(this.regioncporigen == null)
            return "";
        return this.regioncporigen;
    }


    public String getRegioncpdestino()
    {
        if(this.regioncpdestino == null)
            return "";
        return this.regioncpdestino;
    }


    public int getZona()
    {
        return this.zona;
    }


    public double getFlete()
    {
        return this.flete;
    }


    public double getManiobra()
    {
        return this.maniobra;
    }


    public double getEntrega()
    {
        return this.entrega;
    }


    public double getCdp()
    {
        return this.cdp;
    }


    public double getSeguro()
    {
        return this.seguro;
    }


    public double getCostounitario()
    {
        return this.costounitario;
    }


    /**
     * Unlike the String getters, this has no null fallback: a record whose date was never set
     * returns null.
     */
    public Date getFechaalta()
    {
        return this.fechaalta;
    }


    public Date getHoraalta()
    {
        return this.horaalta;
    }


    public int getIdpersonalsucursal()
    {
        return this.idpersonalsucursal;
    }


    public String getIdsucursal()
    {
        if(this.idsucursal == null)
            return "";
        return this.idsucursal;
    }


    public int getEstatus()
    {
        return this.estatus;
    }


    public int getIdciudadorigen()
    {
        return this.idciudadorigen;
    }


    public int getIdciudaddestino()
    {
        return this.idciudaddestino;
    }


    public String getIdestadodestino()
    {
        if(this.idestadodestino == null)
            return "";
        return this.idestadodestino;
    }


    public String getIdestadoorigen()
    {
        if(this.idestadoorigen == null)
            return "";
        // Follows the same null-to-empty rule as the other String getters, so an unset origin
        // state reads as "".
        return this.idestadoorigen;
    }
}
