/*
 * Holds one detail line of a Cobroentespexcephistorico record, keyed by the pair idhistorico and
 * campo, with valoranterior and valornuevo kept as text. The parent record is loaded lazily
 * through CobroentespexcephistoricoDao and cached until a reload is asked for.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;
import syveto.core.InjectorContainer;
import syveto.dao.clientes.CobroentespexcephistoricoDao;

/*
 * Se crea la clase cobroentespexepcdethitorico para las funciones del catalogo de
 * cobros con excepcion detalle historico.
 */
public class Cobroentespexcepdethistorico implements GenericModel {
    // ATRIBUTOS
    private long idhistorico;
    private int campo;
    private String valoranterior;
    private String valornuevo;

    private Cobroentespexcephistorico objCobroEntEspExcepHistorico;

    public Cobroentespexcepdethistorico() {}

    /**
     * Sets only the key pair; both text values stay null and read back as "".
     */
    public Cobroentespexcepdethistorico(
            long idhistorico,
            int campo
    ) {
        this();
        this.idhistorico = idhistorico;
        this.campo = campo;
    }

    public void setIdhistorico(long idhistorico) {
        this.idhistorico = idhistorico;
    }

    public void setCampo(int campo) {
        this.campo = campo;
    }

    public void setValoranterior(String valoranterior) {
        this.valoranterior = valoranterior;
    }

    public void setValornuevo(String valornuevo) {
        this.valornuevo = valornuevo;
    }

    public long getIdhistorico() {
        return idhistorico;
    }

    public int getCampo() {
        return campo;
    }

    /**
     * An unset value reads the same as an empty one, because null is mapped to "".
     */
    public String getValoranterior() {
        if(this.valoranterior == null){
            return "";
        }
        return valoranterior;
    }

    public String getValornuevo() {
        if(this.valornuevo == null){
            return "";
        }
        return valornuevo;
    }

    /**
     * Searches with a key object that carries only idhistorico, and every other field of that
     * object keeps its default. The result is cached until recargar is true or the cache is null.
     * Changing idhistorico through its setter does not drop the cached parent.
     */
    public Cobroentespexcephistorico getObjCobroEntEspExcepHistorico(boolean recargar) {
        if (this.objCobroEntEspExcepHistorico == null || recargar) {
            CobroentespexcephistoricoDao objCobroEntEspExcepHistoricoDao = InjectorContainer.getInject().getInstance(CobroentespexcephistoricoDao.class);
            this.objCobroEntEspExcepHistorico = objCobroEntEspExcepHistoricoDao.find(new Cobroentespexcephistorico(idhistorico));
        }
        return objCobroEntEspExcepHistorico;
    }

    public Cobroentespexcephistorico getObjCobroEntEspExcepHistorico() {
        return this.getObjCobroEntEspExcepHistorico(false);
    }
}
