package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Plain data holder for a company record. Setters store whatever they receive, null included.
 * Every String getter turns null into "". Int fields read 0 and Date fields read null until set.
 */
public class Empresas implements GenericModel {
    /**
     * Key field. An instance built with the one-argument constructor has only this set, so every
     * other int reads 0 and every String reads "".
     */
    private int idempresa;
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
    /**
     * idciudad, estatus, altapor, idregimenfiscal and tipopac are primitive ints, so a caller
     * cannot tell "never set" from an explicit 0.
     */
    private int idciudad;
    private int estatus;
    private String telefono;
    private int altapor;
    /**
     * The two Date fields have no null guard in their getters, unlike the Strings, so callers must
     * handle null themselves.
     */
    private Date fechaalta;
    private Date fechamod;
    private String rfc;
    /**
     * regimenfiscal (text) and idregimenfiscal (number) are stored independently; setting one
     * never changes the other.
     */
    private String regimenfiscal;
    private String usuariopac;
    private String passpac;
    private int idregimenfiscal;
    private int tipopac;
    private String curp;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Empresas() {
    }
    
    public Empresas(int idempresa){
        this();
        // Only the key is assigned here; all other fields keep their Java defaults.
        this.idempresa = idempresa;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos IDEMPRESA
     * @param idempresa
     */
    public void setIdempresa(int idempresa){
        this.idempresa = idempresa;
    }
    
    /**
     * Asignamos RAZONSOCIAL
     * @param razonsocial
     */
    public void setRazonsocial(String razonsocial){
        this.razonsocial = razonsocial;
    }
    
    /**
     * Asignamos APEPATERNO
     * @param apepaterno
     */
    public void setApepaterno(String apepaterno){
        this.apepaterno = apepaterno;
    }
    
    /**
     * Asignamos APEMATERNO
     * @param apematerno
     */
    public void setApematerno(String apematerno){
        this.apematerno = apematerno;
    }
    
    /**
     * Asignamos NOMBRE
     * @param nombre
     */
    public void setNombre(String nombre){
        this.nombre = nombre;
    }
    
    /**
     * Asignamos CALLE
     * @param calle
     */
    public void setCalle(String calle){
        this.calle = calle;
    }
    
    /**
     * Asignamos NOEXTERIOR
     * @param noexterior
     */
    public void setNoexterior(String noexterior){
        this.noexterior = noexterior;
    }
    
    /**
     * Asignamos NOINTERIOR
     * @param nointerior
     */
    public void setNointerior(String nointerior){
        this.nointerior = nointerior;
    }
    
    /**
     * Asignamos COLONIA
     * @param colonia
     */
    public void setColonia(String colonia){
        this.colonia = colonia;
    }
    
    /**
     * Asignamos DELEGACION
     * @param delegacion
     */
    public void setDelegacion(String delegacion){
        this.delegacion = delegacion;
    }
    
    /**
     * Asignamos CP
     * @param cp
     */
    public void setCp(String cp){
        this.cp = cp;
    }
    
    /**
     * Asignamos IDCIUDAD
     * @param idciudad
     */
    public void setIdciudad(int idciudad){
        this.idciudad = idciudad;
    }
    
    /**
     * Asignamos ESTATUS
     * @param estatus
     */
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    /**
     * Asignamos TELEFONO
     * @param telefono
     */
    public void setTelefono(String telefono){
        this.telefono = telefono;
    }
    
    /**
     * Asignamos ALTAPOR
     * @param altapor
     */
    public void setAltapor(int altapor){
        this.altapor = altapor;
    }
    
    /**
     * Asignamos FECHAALTA
     * @param fechaalta
     */
    public void setFechaalta(Date fechaalta){
        // The caller's Date object is kept, not copied, so later changes to that object show
        // through this field.
        this.fechaalta = fechaalta;
    }
    
    /**
     * Asignamos FECHAMOD
     * @param fechamod
     */
    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }
    
    /**
     * Asignamos RFC
     * @param rfc
     */
    public void setRfc(String rfc){
        this.rfc = rfc;
    }
    
    /**
     * Asignamos REGIMENFISCAL
     * @param regimenfiscal
     */
    public void setRegimenfiscal(String regimenfiscal){
        this.regimenfiscal = regimenfiscal;
    }
    
    /**
     * Asignamos USUARIOPAC
     * @param usuariopac
     */
    public void setUsuariopac(String usuariopac){
        this.usuariopac = usuariopac;
    }
    
    /**
     * Asignamos PASSPAC
     * @param passpac
     */
    public void setPasspac(String passpac){
        this.passpac = passpac;
    }
    
    /**
     * Asignamos IDREGIMENFISCAL
     * @param idregimenfiscal
     */
    public void setIdregimenfiscal(int idregimenfiscal){
        this.idregimenfiscal = idregimenfiscal;
    }
    
    /**
     * Asignamos TIPOPAC
     * @param tipopac
     */
    public void setTipopac(int tipopac){
        this.tipopac = tipopac;
    }
    
    /**
     * Asignamos CURP
     * @param curp
     */
    public void setCurp(String curp){
        this.curp = curp;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos IDEMPRESA
     * @return idempresa
     */
    public int getIdempresa(){
        return idempresa;
    }
    
    /**
     * Retornamos RAZONSOCIAL
     * @return razonsocial
     */
    public String getRazonsocial(){
        // evitamos el null
        if(razonsocial == null){
            // Because null becomes "", a field set to null and one set to "" read back the same,
            // and this getter cannot tell them apart.
            return "";
        }
        return razonsocial;
    }
    
    /**
     * Retornamos APEPATERNO
     * @return apepaterno
     */
    public String getApepaterno(){
        // evitamos el null
        if(apepaterno == null){
            return "";
        }
        return apepaterno;
    }
    
    /**
     * Retornamos APEMATERNO
     * @return apematerno
     */
    public String getApematerno(){
        // evitamos el null
        if(apematerno == null){
            return "";
        }
        return apematerno;
    }
    
    /**
     * Retornamos NOMBRE
     * @return nombre
     */
    public String getNombre(){
        // evitamos el null
        if(nombre == null){
            return "";
        }
        return nombre;
    }
    
    /**
     * Retornamos CALLE
     * @return calle
     */
    public String getCalle(){
        // evitamos el null
        if(calle == null){
            return "";
        }
        return calle;
    }
    
    /**
     * Retornamos NOEXTERIOR
     * @return noexterior
     */
    public String getNoexterior(){
        // evitamos el null
        if(noexterior == null){
            return "";
        }
        return noexterior;
    }
    
    /**
     * Retornamos NOINTERIOR
     * @return nointerior
     */
    public String getNointerior(){
        // evitamos el null
        if(nointerior == null){
            return "";
        }
        return nointerior;
    }
    
    /**
     * Retornamos COLONIA
     * @return colonia
     */
    public String getColonia(){
        // evitamos el null
        if(colonia == null){
            return "";
        }
        return colonia;
    }
    
    /**
     * Retornamos DELEGACION
     * @return delegacion
     */
    public String getDelegacion(){
        // evitamos el null
        if(delegacion == null){
            return "";
        }
        return delegacion;
    }
    
    /**
     * Retornamos CP
     * @return cp
     */
    public String getCp(){
        // evitamos el null
        if(cp == null){
            return "";
        }
        return cp;
    }
    
    /**
     * Retornamos IDCIUDAD
     * @return idciudad
     */
    public int getIdciudad(){
        return idciudad;
    }
    
    /**
     * Retornamos ESTATUS
     * @return estatus
     */
    public int getEstatus(){
        return estatus;
    }
    
    /**
     * Retornamos TELEFONO
     * @return telefono
     */
    public String getTelefono(){
        // evitamos el null
        if(telefono == null){
            return "";
        }
        return telefono;
    }
    
    /**
     * Retornamos ALTAPOR
     * @return altapor
     */
    public int getAltapor(){
        return altapor;
    }
    
    /**
     * Retornamos FECHAALTA
     * @return fechaalta
     */
    public Date getFechaalta(){
        // Returns the stored Date reference itself, or null. Changing the returned object changes
        // the field too.
        return fechaalta;
    }
    
    /**
     * Retornamos FECHAMOD
     * @return fechamod
     */
    public Date getFechamod(){
        return fechamod;
    }
    
    /**
     * Retornamos RFC
     * @return rfc
     */
    public String getRfc(){
        // evitamos el null
        if(rfc == null){
            return "";
        }
        return rfc;
    }
    
    /**
     * Retornamos REGIMENFISCAL
     * @return regimenfiscal
     */
    public String getRegimenfiscal(){
        // evitamos el null
        if(regimenfiscal == null){
            return "";
        }
        return regimenfiscal;
    }
    
    /**
     * Retornamos USUARIOPAC
     * @return usuariopac
     */
    public String getUsuariopac(){
        // evitamos el null
        if(usuariopac == null){
            return "";
        }
        return usuariopac;
    }
    
    /**
     * Retornamos PASSPAC
     * @return passpac
     */
    public String getPasspac(){
        // evitamos el null
        if(passpac == null){
            // An unset value reads as "", so a single isEmpty() test covers both unset and blank.
            return "";
        }
        return passpac;
    }
    
    /**
     * Retornamos IDREGIMENFISCAL
     * @return idregimenfiscal
     */
    public int getIdregimenfiscal(){
        return idregimenfiscal;
    }
    
    /**
     * Retornamos TIPOPAC
     * @return tipopac
     */
    public int getTipopac(){
        return tipopac;
    }
    
    /**
     * Retornamos CURP
     * @return curp
     */
    public String getCurp(){
        // evitamos el null
        if(curp == null){
            return "";
        }
        return curp;
    }
}
