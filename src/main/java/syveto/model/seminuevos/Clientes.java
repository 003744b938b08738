/*
 * Holds one client record with these parts: name and contact fields, a group of rep-prefixed name
 * fields, and two parallel address blocks, the second carrying the fiscal suffix. Four
 * constructors each fill a different subset of fields and leave the rest at Java defaults, null
 * for references and 0 for numbers. Setters change any field afterward. Some String getters turn
 * null into an empty string while others return null as stored, so a caller must know which kind
 * it reads. No field is checked or derived from another.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Clientes implements GenericModel 
{
    private int idcliente;
    private String rfc;
    private String razonsocial;
    /**
     * The rep fields have getters that return null as stored, unlike nombre, apepaterno and
     * apematerno, whose getters return an empty string for null.
     */
    private String repnombre;
    private String repapepaterno;
    private String repapematerno;
    private String nombre;
    private String apepaterno;
    private String apematerno;
    /**
     * Only the first full constructor or setTipopersona fills tipopersona; the other constructors
     * leave it 0.
     */
    private int tipopersona;
    private String telefono;
    private String teladicional;
    private String correo;
    /**
     * idestado is a String while idciudad and iddelegacion are ints, so an unset idestado reads as
     * null but the other two read as 0.
     */
    private String idestado;
    private int idciudad;
    private int iddelegacion;
    private String colonia;
    private String calle;
    /**
     * numexterior is a long and defaults to 0, while numinterior is a String whose getter can
     * return null.
     */
    private long numexterior;
    private String numinterior;
    /**
     * Stored as an int, so a code written with a leading zero, such as 01000, is held and returned
     * as 1000.
     */
    private int cp;
    /**
     * The fiscal block repeats the address block field for field and type for type. Each block is
     * set on its own, and nothing here copies one into the other.
     */
    private String idestadofiscal;
    private int idciudadfiscal;
    private int iddelegacionfiscal;
    private String coloniafiscal;
    private String callefiscal;
    private long numexteriorfiscal;
    private String numinteriorfiscal;
    private int cpfiscal;
    /**
     * The first full constructor, the status constructor or setEstatus fills estatus; the second
     * full constructor leaves it 0.
     */
    private int estatus;
    private int idpersonal;
    /**
     * fechamod and horamod are two separate Date fields, each stored by reference as passed.
     */
    private Date fechamod;
    private Date horamod; 

    /**
     * Leaves every int and long field 0 and every String and Date field null.
     */
    public Clientes() {}
    
    /**
     * Sets only idcliente after running the empty constructor.
     */
    public Clientes(int idcliente)
    {
        this();
        this.idcliente = idcliente;
    }

    /**
     * Fills every field except idcliente, which stays 0 until setIdcliente is called.
     */
    public Clientes(String rfc, String razonsocial, String repnombre, String repapepaterno, String repapematerno, String nombre, String apepaterno, String apematerno, int tipopersona, String telefono, String teladicional, String correo, String idestado, int idciudad, int iddelegacion, String colonia, String calle, long numexterior, String numinterior, int cp, String idestadofiscal, int idciudadfiscal, int iddelegacionfiscal, String coloniafiscal, String callefiscal, long numexteriorfiscal, String numinteriorfiscal, int cpfiscal, int estatus, int idpersonal, Date fechamod, Date horamod) 
    {
        this.rfc = rfc;
        this.razonsocial = razonsocial;
        this.repnombre = repnombre;
        this.repapepaterno = repapepaterno;
        this.repapematerno = repapematerno;
        this.nombre = nombre;
        this.apepaterno = apepaterno;
        this.apematerno = apematerno;
        this.tipopersona = tipopersona;
        this.telefono = telefono;
        this.teladicional = teladicional;
        this.correo = correo;
        this.idestado = idestado;
        this.idciudad = idciudad;
        this.iddelegacion = iddelegacion;
        this.colonia = colonia;
        this.calle = calle;
        this.numexterior = numexterior;
        this.numinterior = numinterior;
        this.cp = cp;
        this.idestadofiscal = idestadofiscal;
        this.idciudadfiscal = idciudadfiscal;
        this.iddelegacionfiscal = iddelegacionfiscal;
        this.coloniafiscal = coloniafiscal;
        this.callefiscal = callefiscal;
        this.numexteriorfiscal = numexteriorfiscal;
        this.numinteriorfiscal = numinteriorfiscal;
        this.cpfiscal = cpfiscal;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Takes idcliente but not rfc, tipopersona or estatus, which stay null, 0 and 0. A record
     * built here needs those set by their setters if they are to hold values.
     */
    public Clientes(int idcliente,String razonsocial, String repnombre, String repapepaterno, String repapematerno, String nombre, String apepaterno, String apematerno, String telefono, String teladicional, String correo, String idestado, int idciudad, int iddelegacion, String colonia, String calle, long numexterior, String numinterior, int cp, String idestadofiscal, int idciudadfiscal, int iddelegacionfiscal, String coloniafiscal, String callefiscal, long numexteriorfiscal, String numinteriorfiscal, int cpfiscal, int idpersonal, Date fechamod, Date horamod) 
    {
        this.idcliente = idcliente;
        this.razonsocial = razonsocial;
        this.repnombre = repnombre;
        this.repapepaterno = repapepaterno;
        this.repapematerno = repapematerno;
        this.nombre = nombre;
        this.apepaterno = apepaterno;
        this.apematerno = apematerno;
        this.telefono = telefono;
        this.teladicional = teladicional;
        this.correo = correo;
        this.idestado = idestado;
        this.idciudad = idciudad;
        this.iddelegacion = iddelegacion;
        this.colonia = colonia;
        this.calle = calle;
        this.numexterior = numexterior;
        this.numinterior = numinterior;
        this.cp = cp;
        this.idestadofiscal = idestadofiscal;
        this.idciudadfiscal = idciudadfiscal;
        this.iddelegacionfiscal = iddelegacionfiscal;
        this.coloniafiscal = coloniafiscal;
        this.callefiscal = callefiscal;
        this.numexteriorfiscal = numexteriorfiscal;
        this.numinteriorfiscal = numinteriorfiscal;
        this.cpfiscal = cpfiscal;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Sets only idcliente, estatus, idpersonal and the two Date fields; every name, contact and
     * address field stays null or 0.
     */
    public Clientes(int idcliente, int estatus, int idpersonal, Date fechamod, Date horamod) 
    {
        this.idcliente = idcliente;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public void setIdcliente(int idcliente) 
    {
        this.idcliente=idcliente;
    }
    
    /**
     * Stores the value as given, null included; getRfc later hides a null as an empty string.
     */
    public void setRfc(String rfc)
    {
        this.rfc = rfc;
    }
    
    public void setRazonsocial(String razonsocial)
    {
        this.razonsocial = razonsocial;
    }
    
    public void setRepnombre(String repnombre)
    {
        this.repnombre = repnombre;
    }
    
    public void setRepapepaterno(String repapepaterno)
    {
        this.repapepaterno = repapepaterno;
    }
    
    public void setRepapematerno(String repapematerno)
    {
        this.repapematerno = repapematerno;
    }
    
    public void setNombre(String nombre)
    {
        this.nombre = nombre;
    }
    
    public void setApepaterno(String apepaterno)
    {
        this.apepaterno = apepaterno;
    }
    
    public void setApematerno(String apematerno)
    {
        this.apematerno = apematerno;
    }
    
    public void setTipopersona(int tipopersona)
    {
        this.tipopersona = tipopersona;
    }
    
    public void setTelefono(String telefono)
    {
        this.telefono = telefono;
    }
    
    public void setTeladicional(String teladicional)
    {
        this.teladicional = teladicional;
    }
    
    public void setCorreo(String correo)
    {
        this.correo = correo;
    }
    
    public void setIdestado(String idestado)
    {
        this.idestado = idestado;
    }
    
    public void setIdciudad(int idciudad)
    {
        this.idciudad = idciudad;
    }
    
    public void setIddelegacion(int iddelegacion)
    {
        this.iddelegacion = iddelegacion;
    }
    
    public void setColonia(String colonia)
    {
        this.colonia = colonia;
    }
    
    public void setCalle(String calle)
    {
        this.calle = calle;
    }
    
    public void setNumexterior(long numexterior)
    {
        this.numexterior = numexterior;
    }
    
    public void setNuminterior(String numinterior)
    {
        this.numinterior = numinterior;
    }
    
        public void setCp(int cp)
    {
        this.cp = cp;
    }
    
    public void setIdestadofiscal(String idestadofiscal)
    {
        this.idestadofiscal = idestadofiscal;
    }
    
    public void setIdciudadfiscal(int idciudadfiscal)
    {
        this.idciudadfiscal = idciudadfiscal;
    }
    
    public void setIddelegacionfiscal(int iddelegacionfiscal)
    {
        this.iddelegacionfiscal = iddelegacionfiscal;
    }
    
    public void setColoniafiscal(String coloniafiscal)
    {
        this.coloniafiscal = coloniafiscal;
    }
    
    public void setCallefiscal(String callefiscal)
    {
        this.callefiscal = callefiscal;
    }
    
    public void setNumexteriorfiscal(long numexteriorfiscal)
    {
        this.numexteriorfiscal = numexteriorfiscal;
    }
    
    public void setNuminteriorfiscal(String numinteriorfiscal)
    {
        this.numinteriorfiscal = numinteriorfiscal;
    }
    
        public void setCpfiscal(int cpfiscal)
    {
        this.cpfiscal = cpfiscal;
    }
    
    public void setEstatus(int estatus)
    {
        this.estatus = estatus;
    }
    
    public void setIdpersonal(int idpersonal)
    {
        this.idpersonal = idpersonal;
    }
    
    public void setFechamod(Date fechamod)
    {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(Date horamod)
    {
        this.horamod = horamod;
    }

    /**
     * Returns 0 for a record built by the first full constructor until setIdcliente runs.
     */
    public int getIdcliente()
    {
        return this.idcliente;
    }
    
    public String getRfc()
    {
        // Returns an empty string in place of null. The getters for razonsocial, nombre,
        // apepaterno, apematerno, telefono, teladicional, correo, colonia, calle, coloniafiscal
        // and callefiscal use the same fallback.
        if(this.rfc == null)
            return "";
        else
            return this.rfc;
    }
    
    public String getRazonsocial()
    {
        if(this.razonsocial == null)
            return "";
        else
            return this.razonsocial;
    }
    
    /**
     * Returns the field as stored, which may be null. The getters for the other rep fields,
     * idestado, numinterior, idestadofiscal and numinteriorfiscal do the same.
     */
    public String getRepnombre()
    {
        return this.repnombre;
    }
    
    public String getRepapepaterno()
    {
        return this.repapepaterno;
    }
    
    public String getRepapematerno()
    {
        return this.repapematerno;
    }
    
    public String getNombre()
    {
        if(this.nombre == null)
            return "";
        else
            return this.nombre;
    }
    
    public String getApepaterno()
    {
        if(this.apepaterno == null)
            return "";
        else
            return this.apepaterno;
    }
    
    public String getApematerno()
    {
        if(this.apematerno == null)
            return "";
        else
            return this.apematerno;
    }
    
    /**
     * Returns 0 for records built by the second full constructor or the status constructor, since
     * neither sets tipopersona.
     */
    public int getTipopersona()
    {
        return this.tipopersona;
    }
    
    public String getTelefono()
    {
        if(this.telefono == null)
            return "";
        else
            return this.telefono;
    }
    
    public String getTeladicional()
    {
        if(this.teladicional == null)
            return "";
        else
            return this.teladicional;
    }
    
    public String getCorreo()
    {
        if(this.correo == null)
            return "";
        else
            return this.correo;
    }
    
    /**
     * May return null, since idestado has no empty-string fallback.
     */
    public String getIdestado()
    {
        return this.idestado;
    }
    
    public int getIdciudad()
    {
        return this.idciudad;
    }
    
    public int getIddelegacion()
    {
        return this.iddelegacion;
    }
    
    public String getColonia()
    {
        if(this.colonia == null)
            return "";
        else
            return this.colonia;
    }
    
    public String getCalle()
    {
        if(this.calle == null)
            return "";
        else
            return this.calle;
    }
    
    public long getNumexterior()
    {
        return this.numexterior;
    }
    
    public String getNuminterior()
    {
        return this.numinterior;
    }
    
    /**
     * Returns the int as stored; padding such as restoring a leading zero is left to the caller.
     */
    public int getCp()
    {
        return this.cp;
    }
    
    /**
     * May return null, like getIdestado, even though the street fields of the same fiscal block
     * fall back to an empty string.
     */
    public String getIdestadofiscal()
    {
        return this.idestadofiscal;
    }
    
    public int getIdciudadfiscal()
    {
        return this.idciudadfiscal;
    }
    
    public int getIddelegacionfiscal()
    {
        return this.iddelegacionfiscal;
    }
    
    public String getColoniafiscal()
    {
        if(this.coloniafiscal == null)
            return "";
        else
            return this.coloniafiscal;
    }
    
    public String getCallefiscal()
    {
        if(this.callefiscal == null)
            return "";
        else
            return this.callefiscal;
    }
    
    public long getNumexteriorfiscal()
    {
        return this.numexteriorfiscal;
    }
    
    public String getNuminteriorfiscal()
    {
        return this.numinteriorfiscal;
    }
    
    public int getCpfiscal()
    {
        return this.cpfiscal;
    }
    
    /**
     * Returns 0 for a record built by the second full constructor until setEstatus runs.
     */
    public int getEstatus()
    {
        return this.estatus;
    }
    
    public int getIdpersonal()
    {
        return this.idpersonal;
    }
    
    public Date getFechamod()
    {
        return this.fechamod;
    }
    
    public Date getHoramod()
    {
        return this.horamod;
    }
}
