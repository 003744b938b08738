/*
 * Carries a single record of 53 independent fields, keyed by the int idremolque given to the
 * one-argument constructor, with no computation beyond assignment and reads. Every setter stores
 * its argument as given, with no range, sign or null checks, so validation belongs to callers. All
 * String getters turn null into "", numeric getters return 0 or 0.0 until set, and Date getters
 * hand back the stored object or null. Several fields come in paired groups, such as placas and
 * placasame or fianza and fianzaame, but the class keeps no link between them.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Remolques implements GenericModel {
    // Atributos
    private int idremolque;
    private String noserie;
    private String placas;
    /**
     * modelo is an int while modeloserie further down is a String; the class does not relate the
     * two.
     */
    private int modelo;
    private String marca;
    /**
     * pies and the other size fields peso, capacidad, altointerior and ancho are doubles with no
     * unit or range enforced here.
     */
    private double pies;
    private int ejes;
    private int suspencion;
    /**
     * clave_socio, unidad and idpersonal are plain ints; no lookup or existence check is made
     * against them.
     */
    private int clave_socio;
    private int unidad;
    /**
     * status and estado are two distinct int fields with separate setters; changing one never
     * updates the other.
     */
    private int status;
    /**
     * foto is a String paired with the Date fefoto; they are set independently, so one can be
     * present without the other.
     */
    private String foto;
    private java.util.Date fefoto;
    /**
     * noeconomico and noecoant are ints, so any text value must be parsed by the caller before
     * setting it, and leading zeros are not kept.
     */
    private int noeconomico;
    /**
     * preciocompra, cotizacion and costosociedad are doubles, so amounts carry binary
     * floating-point rounding; for example 0.1 + 0.2 is not exactly 0.3.
     */
    private double preciocompra;
    private java.util.Date fechacompra;
    /**
     * kilometraje and fechakilo are stored separately; updating the reading does not touch its
     * date.
     */
    private double kilometraje;
    private java.util.Date fechakilo;
    private int idpersonal;
    private String placasame;
    private double peso;
    private double capacidad;
    private double altointerior;
    private double ancho;
    /**
     * idproveedor is a String while most other ids in this class are ints, so it follows the
     * null-to-empty rule of the String getters.
     */
    private String idproveedor;
    private double cotizacion;
    private int estado;
    private String frenos;
    private String piso;
    /**
     * Each expiry Date fexpplaca, fexpplacaame, fexpfianza and fexpfianzaame sits beside an int
     * tiempo field; no expiry is computed from a tiempo value or checked against it.
     */
    private java.util.Date fexpplaca;
    private java.util.Date fexpplacaame;
    /**
     * fianza and fianzaame each have their own expiry Date and observation String; the three are
     * set one at a time.
     */
    private double fianza;
    private java.util.Date fexpfianza;
    private String obsefianza;
    private double fianzaame;
    private java.util.Date fexpfianzaame;
    private String obsefianzaame;
    private int tiempoplaca;
    private int tiempoplacaame;
    private int tiempofianza;
    private int tiempofianzaame;
    private String modeloserie;
    /**
     * nopedimento and pedorigen are Strings read back as "" when null, while fechapedimento is a
     * Date read back as null.
     */
    private String nopedimento;
    private String pedorigen;
    private java.util.Date fechapedimento;
    /**
     * puerta, idtipocarga, idtiporemolque and ventilas are ints that default to 0, so a stored 0
     * cannot be told apart from unset.
     */
    private int puerta;
    private int idtipocarga;
    private int idtiporemolque;
    private int ventilas;
    private int noecoant;
    private double costosociedad;
    private java.util.Date fechamod;
    private java.util.Date horamod;
    
    /**
     * Leaves all 53 fields at Java defaults; callers fill them with the setters one by one.
     */
    public Remolques(){}
    
    /**
     * this() runs the empty constructor first; for example new Remolques(7) yields getIdremolque()
     * 7, getPlacas() "" and getFexpplaca() null.
     */
    public Remolques(int idremolque){
        this();
        
        this.idremolque = idremolque;
    }
    
    // Setters
    public void setIdremolque(int idremolque) {
        this.idremolque = idremolque;
    }
    
    public void setNoserie(String noserie) {
        this.noserie = noserie;
    }
    
    public void setPlacas(String placas) {
        this.placas = placas;
    }
    
    public void setModelo(int modelo) {
        this.modelo = modelo;
    }
    
    public void setMarca(String marca) {
        this.marca = marca;
    }
    
    public void setPies(double pies) {
        this.pies = pies;
    }
    
    public void setEjes(int ejes) {
        this.ejes = ejes;
    }
    
    public void setSuspencion(int suspencion) {
        this.suspencion = suspencion;
    }
    
    public void setClave_socio(int clave_socio) {
        this.clave_socio = clave_socio;
    }
    
    public void setUnidad(int unidad) {
        this.unidad = unidad;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setFoto(String foto) {
        this.foto = foto;
    }
    
    public void setFefoto(java.util.Date fefoto) {
        this.fefoto = fefoto;
    }
    
    public void setNoeconomico(int noeconomico) {
        this.noeconomico = noeconomico;
    }
    
    public void setPreciocompra(double preciocompra) {
        this.preciocompra = preciocompra;
    }
    
    public void setFechacompra(java.util.Date fechacompra) {
        this.fechacompra = fechacompra;
    }
    
    /**
     * Accepts any double, including negatives or NaN; no ordering against an earlier reading is
     * enforced.
     */
    public void setKilometraje(double kilometraje) {
        this.kilometraje = kilometraje;
    }
    
    public void setFechakilo(java.util.Date fechakilo) {
        this.fechakilo = fechakilo;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }
    
    public void setPlacasame(String placasame) {
        this.placasame = placasame;
    }
    
    public void setPeso(double peso) {
        this.peso = peso;
    }
    
    public void setCapacidad(double capacidad) {
        this.capacidad = capacidad;
    }
    
    public void setAltointerior(double altointerior) {
        this.altointerior = altointerior;
    }
    
    public void setAncho(double ancho) {
        this.ancho = ancho;
    }
    
    public void setIdproveedor(String idproveedor) {
        this.idproveedor = idproveedor;
    }
    
    public void setCotizacion(double cotizacion) {
        this.cotizacion = cotizacion;
    }
    
    public void setEstado(int estado) {
        this.estado = estado;
    }
    
    public void setFrenos(String frenos) {
        this.frenos = frenos;
    }
    
    public void setPiso(String piso) {
        this.piso = piso;
    }
    
    /**
     * Stores the caller's Date reference directly, so later changes to that object show through
     * this record.
     */
    public void setFexpplaca(java.util.Date fexpplaca) {
        this.fexpplaca = fexpplaca;
    }
    
    public void setFexpplacaame(java.util.Date fexpplacaame) {
        this.fexpplacaame = fexpplacaame;
    }
    
    public void setFianza(double fianza) {
        this.fianza = fianza;
    }
    
    public void setFexpfianza(java.util.Date fexpfianza) {
        this.fexpfianza = fexpfianza;
    }
    
    public void setObsefianza(String obsefianza) {
        this.obsefianza = obsefianza;
    }
    
    public void setFianzaame(double fianzaame) {
        this.fianzaame = fianzaame;
    }
    
    public void setFexpfianzaame(java.util.Date fexpfianzaame) {
        this.fexpfianzaame = fexpfianzaame;
    }
    
    public void setObsefianzaame(String obsefianzaame) {
        this.obsefianzaame = obsefianzaame;
    }
    
    public void setTiempoplaca(int tiempoplaca) {
        this.tiempoplaca = tiempoplaca;
    }
    
    public void setTiempoplacaame(int tiempoplacaame) {
        this.tiempoplacaame = tiempoplacaame;
    }
    
    public void setTiempofianza(int tiempofianza) {
        this.tiempofianza = tiempofianza;
    }
    
    public void setTiempofianzaame(int tiempofianzaame) {
        this.tiempofianzaame = tiempofianzaame;
    }
    
    public void setModeloserie(String modeloserie) {
        this.modeloserie = modeloserie;
    }
    
    public void setNopedimento(String nopedimento) {
        this.nopedimento = nopedimento;
    }
    
    public void setPedorigen(String pedorigen) {
        this.pedorigen = pedorigen;
    }
    
    public void setFechapedimento(java.util.Date fechapedimento) {
        this.fechapedimento = fechapedimento;
    }
    
    public void setPuerta(int puerta) {
        this.puerta = puerta;
    }
    
    public void setIdtipocarga(int idtipocarga) {
        this.idtipocarga = idtipocarga;
    }
    
    public void setIdtiporemolque(int idtiporemolque) {
        this.idtiporemolque = idtiporemolque;
    }
    
    public void setVentilas(int ventilas) {
        this.ventilas = ventilas;
    }
    
    public void setNoecoant(int noecoant) {
        this.noecoant = noecoant;
    }
    
    public void setCostosociedad(double costosociedad) {
        this.costosociedad = costosociedad;
    }
    
    public void setFechamod(java.util.Date fechamod) {
        this.fechamod = fechamod;
    }
    
    public void setHoramod(java.util.Date horamod) {
        this.horamod = horamod;
    }
    
    // Getters
    public int getIdremolque() {
        return idremolque;
    }
    
    public String getNoserie() {
        // Null is mapped to "" here and in every other String getter of this class, so callers can
        // call String methods on the result without a null check.
        if (noserie == null) {
            return "";
        }
        
        return noserie;
    }
    
    public String getPlacas() {
        if (placas == null) {
            return "";
        }
        
        return placas;
    }
    
    /**
     * modelo reads 0 until set, which callers cannot distinguish from a stored 0.
     */
    public int getModelo() {
        return modelo;
    }
    
    public String getMarca() {
        if (marca == null) {
            return "";
        }
        
        return marca;
    }
    
    public double getPies() {
        return pies;
    }
    
    public int getEjes() {
        return ejes;
    }
    
    public int getSuspencion() {
        return suspencion;
    }
    
    public int getClave_socio() {
        return clave_socio;
    }
    
    public int getUnidad() {
        return unidad;
    }
    
    public int getStatus() {
        return status;
    }
    
    public String getFoto() {
        if (foto == null) {
            return "";
        }
        
        return foto;
    }
    
    /**
     * Returns the stored Date or null; unlike the String getters there is no fallback value.
     */
    public java.util.Date getFefoto() {
        return fefoto;
    }
    
    public int getNoeconomico() {
        return noeconomico;
    }
    
    public double getPreciocompra() {
        return preciocompra;
    }
    
    public java.util.Date getFechacompra() {
        return fechacompra;
    }
    
    public double getKilometraje() {
        return kilometraje;
    }
    
    public java.util.Date getFechakilo() {
        return fechakilo;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    public String getPlacasame() {
        if (placasame == null) {
            return "";
        }
        
        return placasame;
    }
    
    public double getPeso() {
        return peso;
    }
    
    public double getCapacidad() {
        return capacidad;
    }
    
    public double getAltointerior() {
        return altointerior;
    }
    
    public double getAncho() {
        return ancho;
    }
    
    public String getIdproveedor() {
        if (idproveedor == null) {
            return "";
        }
        
        return idproveedor;
    }
    
    public double getCotizacion() {
        return cotizacion;
    }
    
    public int getEstado() {
        return estado;
    }
    
    public String getFrenos() {
        if (frenos == null) {
            return "";
        }
        
        return frenos;
    }
    
    public String getPiso() {
        if (piso == null) {
            return "";
        }
        
        return piso;
    }
    
    public java.util.Date getFexpplaca() {
        return fexpplaca;
    }
    
    public java.util.Date getFexpplacaame() {
        return fexpplacaame;
    }
    
    /**
     * Returns 0.0 when never set.
     */
    public double getFianza() {
        return fianza;
    }
    
    public java.util.Date getFexpfianza() {
        return fexpfianza;
    }
    
    /**
     * obsefianza and obsefianzaame each fall back to "" independently.
     */
    public String getObsefianza() {
        if (obsefianza == null) {
            return "";
        }
        
        return obsefianza;
    }
    
    public double getFianzaame() {
        return fianzaame;
    }
    
    public java.util.Date getFexpfianzaame() {
        return fexpfianzaame;
    }
    
    public String getObsefianzaame() {
        if (obsefianzaame == null) {
            return "";
        }
        
        return obsefianzaame;
    }
    
    /**
     * The tiempo getters return the raw int; no conversion to a date or period happens here.
     */
    public int getTiempoplaca() {
        return tiempoplaca;
    }
    
    public int getTiempoplacaame() {
        return tiempoplacaame;
    }
    
    public int getTiempofianza() {
        return tiempofianza;
    }
    
    public int getTiempofianzaame() {
        return tiempofianzaame;
    }
    
    public String getModeloserie() {
        if (modeloserie == null) {
            return "";
        }
        
        return modeloserie;
    }
    
    public String getNopedimento() {
        if (nopedimento == null) {
            return "";
        }
        
        return nopedimento;
    }
    
    public String getPedorigen() {
        if (pedorigen == null) {
            return "";
        }
        
        return pedorigen;
    }
    
    public java.util.Date getFechapedimento() {
        return fechapedimento;
    }
    
    public int getPuerta() {
        return puerta;
    }
    
    public int getIdtipocarga() {
        return idtipocarga;
    }
    
    public int getIdtiporemolque() {
        return idtiporemolque;
    }
    
    public int getVentilas() {
        return ventilas;
    }
    
    public int getNoecoant() {
        return noecoant;
    }
    
    public double getCostosociedad() {
        return costosociedad;
    }
    
    /**
     * fechamod and horamod change only through their own setters; no other getter or setter here
     * updates them as a side effect.
     */
    public java.util.Date getFechamod() {
        return fechamod;
    }
    
    public java.util.Date getHoramod() {
        return horamod;
    }
}
