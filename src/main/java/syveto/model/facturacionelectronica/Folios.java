package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.personal.OficinasDao;
import syveto.model.personal.Oficinas;

import java.util.Date;

/**
 * Folio range record tied to an office. String fields read as "" when null. The related Oficinas
 * is loaded lazily through getObjOficina and cached in objOficina.
 */
public class Folios implements GenericModel {
    private int idfolio;
    private String idoficina;
    private int tipo;
    private int idempresa;
    private String serie;
    private int anioapro;
    private String noapro;
    private String nocertificado;
    /**
     * privada, publica and pass are plain Strings; their getters return them as stored, or "" when
     * unset.
     */
    private String privada;
    private String publica;
    /**
     * vencimiento is returned without a null guard and without a copy.
     */
    private Date vencimiento;
    /**
     * folioinicio, foliofin and nofolio are longs set independently; nothing here keeps nofolio
     * inside folioinicio to foliofin.
     */
    private long folioinicio;
    private long foliofin;
    private int estatus;
    private long nofolio;
    private int altapor;
    private String pass;
    private int activo;
    
    // oficina cargada bajo demanda
    private Oficinas objOficina;
    
    // -------------------------------------- Constructor ------------------------------------- //

    public Folios() {
    }
    
    /**
     * Sets the five identifying fields only. The rest keep their defaults and the office is not
     * loaded.
     */
    public Folios(int idfolio, String idoficina, int tipo, int idempresa, String serie){
        this();
        this.idfolio = idfolio;
        this.idoficina = idoficina;
        this.tipo = tipo;
        this.idempresa = idempresa;
        this.serie = serie;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Asignamos IDFOLIO
     * @param idfolio
     */
    public void setIdfolio(int idfolio){
        this.idfolio = idfolio;
    }
    
    /**
     * Asignamos IDOFICINA
     * @param idoficina
     */
    public void setIdoficina(String idoficina){
        // Changing idoficina does not clear the cached office; the old one stays until
        // getObjOficina(true) is called.
        this.idoficina = idoficina;
    }
    
    /**
     * Asignamos TIPO
     * @param tipo
     */
    public void setTipo(int tipo){
        this.tipo = tipo;
    }
    
    /**
     * Asignamos IDEMPRESA
     * @param idempresa
     */
    public void setIdempresa(int idempresa){
        this.idempresa = idempresa;
    }
    
    /**
     * Asignamos SERIE
     * @param serie
     */
    public void setSerie(String serie){
        this.serie = serie;
    }
    
    /**
     * Asignamos ANIOAPRO
     * @param anioapro
     */
    public void setAnioapro(int anioapro){
        this.anioapro = anioapro;
    }
    
    /**
     * Asignamos NOAPRO
     * @param noapro
     */
    public void setNoapro(String noapro){
        this.noapro = noapro;
    }
    
    /**
     * Asignamos NOCERTIFICADO
     * @param nocertificado
     */
    public void setNocertificado(String nocertificado){
        this.nocertificado = nocertificado;
    }
    
    /**
     * Asignamos PRIVADA
     * @param privada
     */
    public void setPrivada(String privada){
        this.privada = privada;
    }
    
    /**
     * Asignamos PUBLICA
     * @param publica
     */
    public void setPublica(String publica){
        this.publica = publica;
    }
    
    /**
     * Asignamos VENCIMIENTO
     * @param vencimiento
     */
    public void setVencimiento(Date vencimiento){
        this.vencimiento = vencimiento;
    }
    
    /**
     * Asignamos FOLIOINICIO
     * @param folioinicio
     */
    public void setFolioinicio(long folioinicio){
        this.folioinicio = folioinicio;
    }
    
    /**
     * Asignamos FOLIOFIN
     * @param foliofin
     */
    public void setFoliofin(long foliofin){
        this.foliofin = foliofin;
    }
    
    /**
     * Asignamos ESTATUS
     * @param estatus
     */
    public void setEstatus(int estatus){
        this.estatus = estatus;
    }
    
    /**
     * Asignamos NOFOLIO
     * @param nofolio
     */
    public void setNofolio(long nofolio){
        this.nofolio = nofolio;
    }
    
    /**
     * Asignamos ALTAPOR
     * @param altapor
     */
    public void setAltapor(int altapor){
        this.altapor = altapor;
    }
    
    /**
     * Asignamos PASS
     * @param pass
     */
    public void setPass(String pass){
        this.pass = pass;
    }
    
    /**
     * Asignamos ACTIVO
     * @param activo
     */
    public void setActivo(int activo){
        this.activo = activo;
    }
    
    // -------------------------------------------------------------------------------------------
    /**
     * Retornamos IDFOLIO
     * @return idfolio
     */
    public int getIdfolio(){
        return idfolio;
    }
    
    /**
     * Retornamos IDOFICINA
     * @return idoficina
     */
    public String getIdoficina(){
        // evitamos el null
        if(idoficina == null){
            return "";
        }
        return idoficina;
    }
    
    /**
     * Retornamos TIPO
     * @return tipo
     */
    public int getTipo(){
        return tipo;
    }
    
    /**
     * Retornamos IDEMPRESA
     * @return idempresa
     */
    public int getIdempresa(){
        return idempresa;
    }
    
    /**
     * Retornamos SERIE
     * @return serie
     */
    public String getSerie(){
        // evitamos el null
        if(serie == null){
            return "";
        }
        return serie;
    }
    
    /**
     * Retornamos ANIOAPRO
     * @return anioapro
     */
    public int getAnioapro(){
        return anioapro;
    }
    
    /**
     * Retornamos NOAPRO
     * @return noapro
     */
    public String getNoapro(){
        // evitamos el null
        if(noapro == null){
            return "";
        }
        return noapro;
    }
    
    /**
     * Retornamos NOCERTIFICADO
     * @return nocertificado
     */
    public String getNocertificado(){
        // evitamos el null
        if(nocertificado == null){
            return "";
        }
        return nocertificado;
    }
    
    /**
     * Retornamos PRIVADA
     * @return privada
     */
    public String getPrivada(){
        // evitamos el null
        if(privada == null){
            return "";
        }
        return privada;
    }
    
    /**
     * Retornamos PUBLICA
     * @return publica
     */
    public String getPublica(){
        // evitamos el null
        if(publica == null){
            return "";
        }
        return publica;
    }
    
    /**
     * Retornamos VENCIMIENTO
     * @return vencimiento
     */
    public Date getVencimiento(){
        return vencimiento;
    }
    
    /**
     * Retornamos FOLIOINICIO
     * @return folioinicio
     */
    public long getFolioinicio(){
        return folioinicio;
    }
    
    /**
     * Retornamos FOLIOFIN
     * @return foliofin
     */
    public long getFoliofin(){
        return foliofin;
    }
    
    /**
     * Retornamos ESTATUS
     * @return estatus
     */
    public int getEstatus(){
        return estatus;
    }
    
    /**
     * Retornamos NOFOLIO
     * @return nofolio
     */
    public long getNofolio(){
        return nofolio;
    }
    
    /**
     * Retornamos ALTAPOR
     * @return altapor
     */
    public int getAltapor(){
        return altapor;
    }
    
    /**
     * Retornamos PASS
     * @return pass
     */
    public String getPass(){
        // evitamos el null
        if(pass == null){
            return "";
        }
        return pass;
    }
    
    /**
     * Retornamos ACTIVO
     * @return activo
     */
    public int getActivo(){
        return activo;
    }
    
    /**
     * Retornamos el objeto OFICINA
     * @param recargar
     * @return Oficinas
     */
    public Oficinas getObjOficina(boolean recargar){
        // Loads on first use or when recargar is true. If the lookup yields null, the cache stays
        // null and every later call queries again.
        if(this.objOficina == null || recargar){
            // The DAO is taken from the injector on each load, not once per object.
            OficinasDao dao = InjectorContainer.getInject().getInstance(OficinasDao.class);
            // getIdoficina() is used rather than the field, so a null idoficina becomes "" in the
            // lookup key.
            this.objOficina = dao.find(new Oficinas(this.getIdoficina()));
        }
        return this.objOficina;
    }
    
    /**
     * Retornamos el objeto OFICINA
     * @return Oficinas
     */
    public Oficinas getObjOficina(){
        // Returns the cached office when present; call the boolean overload with true to read it
        // again.
        return this.getObjOficina(false);
    }
}
