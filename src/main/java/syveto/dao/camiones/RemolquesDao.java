/*
 * Maps rows of the camiones.remolques table to Remolques objects over JDBC and back, as the
 * GenericDao for that model. Each public operation opens its own connection from the injected
 * Persistencia for the injected server name, binds values through PreparedParams or setObject,
 * stores a readable copy of the SQL in lastQuery, and closes the statement, result set and
 * connection in finally. Errors are logged and reported through return values (-1 or null) instead
 * of being thrown. edit calls find first to get the stored row, and after the update it swaps
 * lastQuery for a change-only statement built by getShortUpdate. getMapFromRS walks a
 * JoinBuilder's join list, handing each row on to the next join's DAO, obtained from
 * InjectorContainer, so that one row becomes a ModelMap keyed by alias.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Remolques;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * No connection is kept between calls; the only state that changes after construction is
 * lastQuery, which every call except getCurrentDate overwrites, so it describes the most recent
 * call on this instance.
 */
public class RemolquesDao implements GenericDao<Remolques> {

    /**
     * implementación de dependencia por Guice
     */
    protected Persistencia persistencia;
    /**
     * implementación de dependencia por Guice
     */
    protected String server;
    /**
     * última query generada
     */
    protected String lastQuery = "";

    /**
     * Constructor del Dao de la clase "Remolques"
     *
     * @param persistencia
     * @param server
     */
    @Inject
    public RemolquesDao(Persistencia persistencia, @Named("Server13") String server) {
        // Every method calls persistencia.connect(server) for a fresh connection, so this object
        // is the only route to the database.
        this.persistencia = persistencia;
        // The value Guice binds under the name in the annotation; because every method passes it
        // to connect, all operations of this instance go to that single server.
        this.server = server;
    }

    /**
     * método para obtener la ultima query ejecutada por la clase
     *
     * @return String lastQuery
     */
    public String getLastQuery() {
        // The value reflects only the last call: create, remove and find leave the text of their
        // own statement, a failure before binding leaves "", and a successful edit leaves the
        // change-only form from getShortUpdate, or "" when nothing differed.
        return this.lastQuery;
    }

    /**
     * Base statement for getCount(cb); any criteria text is appended to it unchanged, so it ends
     * with no trailing clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.remolques";

    /**
     * Has no trailing clause, so findBy(cb) can add either " WHERE " plus criteria or the criteria
     * text alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.remolques";

    /**
     * The single placeholder is bound to idremolque by find, which returns only the first row it
     * gets.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.remolques WHERE idremolque = ? ";

    /**
     * No column list is given, so values are matched to the table's columns by position; create
     * binds them in the same order in which getEntityFromRS reads the columns.
     */
    private static final String INSERT = "INSERT INTO camiones.remolques VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by idremolque alone; remove reads no other field of the object it is given.
     */
    private static final String DELETE = "DELETE FROM camiones.remolques WHERE idremolque = ? ";

    /**
     * Writes every column except idremolque, whose value goes in the final WHERE placeholder, so
     * edit must bind the id last.
     */
    private static final String UPDATE = "UPDATE camiones.remolques SET noserie = ?, placas = ?, modelo = ?, marca = ?, pies = ?, ejes = ?, suspencion = ?, clave_socio = ?, unidad = ?, status = ?, foto = ?, fefoto = ?, noeconomico = ?, preciocompra = ?, fechacompra = ?, kilometraje = ?, fechakilo = ?, idpersonal = ?, placasame = ?, peso = ?, capacidad = ?, altointerior = ?, ancho = ?, idproveedor = ?, cotizacion = ?, estado = ?, frenos = ?, piso = ?, fexpplaca = ?, fexpplacaame = ?, fianza = ?, fexpfianza = ?, obsefianza = ?, fianzaame = ?, fexpfianzaame = ?, obsefianzaame = ?, tiempoplaca = ?, tiempoplacaame = ?, tiempofianza = ?, tiempofianzaame = ?, modeloserie = ?, nopedimento = ?, pedorigen = ?, fechapedimento = ?, puerta = ?, idtipocarga = ?, idtiporemolque = ?, ventilas = ?, noecoant = ?, costosociedad = ?, fechamod = ?, horamod = ? WHERE idremolque = ?";


    /**
     * Método create del Dao
     *
     * @param Remolques o
     *
     * @return long retorna las filas afectadas por la inserción o -1 en caso de una excepción en la interacción con bd
     */
    @Override
    public long create(Remolques o) {
        // Clearing first means a failure before the text is rebuilt logs "" rather than a query
        // left over from an earlier call.
        lastQuery  = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        // The connection is requested before the try, so the finally block only covers work done
        // after it has been obtained.
        Connection conn = persistencia.connect(server);

        try {
            
            ps = conn.prepareStatement(INSERT);
            // pp collects each bound value so that getParamLIst can give DBUtils the values for
            // the readable query text.
            PreparedParams pp = new PreparedParams(ps);
            // Each setter post-increments i, so the order of the lines below is the column order;
            // inserting or removing a line moves every later value to another column.
            int i = 1;
            // The id is taken from the caller; the statement does not ask the database for a
            // generated key.
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoserie());
            pp.setString(i++, o.getPlacas());
            pp.setInt(i++, o.getModelo());
            pp.setString(i++, o.getMarca());
            pp.setDouble(i++, o.getPies());
            pp.setInt(i++, o.getEjes());
            pp.setInt(i++, o.getSuspencion());
            pp.setInt(i++, o.getClave_socio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getFoto());
            // A java.util.Date becomes a java.sql.Date through its millisecond value; a null date
            // stays null so the column is given no date.
            pp.setDate(i++, (o.getFefoto() != null ? new java.sql.Date(o.getFefoto().getTime()) : null));
            pp.setInt(i++, o.getNoeconomico());
            pp.setDouble(i++, o.getPreciocompra());
            pp.setDate(i++, (o.getFechacompra() != null ? new java.sql.Date(o.getFechacompra().getTime()) : null));
            pp.setDouble(i++, o.getKilometraje());
            pp.setDate(i++, (o.getFechakilo() != null ? new java.sql.Date(o.getFechakilo().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getPlacasame());
            pp.setDouble(i++, o.getPeso());
            pp.setDouble(i++, o.getCapacidad());
            pp.setDouble(i++, o.getAltointerior());
            pp.setDouble(i++, o.getAncho());
            pp.setString(i++, o.getIdproveedor());
            pp.setDouble(i++, o.getCotizacion());
            pp.setInt(i++, o.getEstado());
            pp.setString(i++, o.getFrenos());
            pp.setString(i++, o.getPiso());
            pp.setDate(i++, (o.getFexpplaca() != null ? new java.sql.Date(o.getFexpplaca().getTime()) : null));
            pp.setDate(i++, (o.getFexpplacaame() != null ? new java.sql.Date(o.getFexpplacaame().getTime()) : null));
            pp.setDouble(i++, o.getFianza());
            pp.setDate(i++, (o.getFexpfianza() != null ? new java.sql.Date(o.getFexpfianza().getTime()) : null));
            pp.setString(i++, o.getObsefianza());
            pp.setDouble(i++, o.getFianzaame());
            pp.setDate(i++, (o.getFexpfianzaame() != null ? new java.sql.Date(o.getFexpfianzaame().getTime()) : null));
            pp.setString(i++, o.getObsefianzaame());
            pp.setInt(i++, o.getTiempoplaca());
            pp.setInt(i++, o.getTiempoplacaame());
            pp.setInt(i++, o.getTiempofianza());
            pp.setInt(i++, o.getTiempofianzaame());
            pp.setString(i++, o.getModeloserie());
            pp.setString(i++, o.getNopedimento());
            pp.setString(i++, o.getPedorigen());
            pp.setDate(i++, (o.getFechapedimento() != null ? new java.sql.Date(o.getFechapedimento().getTime()) : null));
            pp.setInt(i++, o.getPuerta());
            pp.setInt(i++, o.getIdtipocarga());
            pp.setInt(i++, o.getIdtiporemolque());
            pp.setInt(i++, o.getVentilas());
            pp.setInt(i++, o.getNoecoant());
            pp.setDouble(i++, o.getCostosociedad());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            // horamod is passed as java.sql.Time from the same millisecond value; fechamod above
            // supplies only the date part.
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));


            // Built before executing so that if executeUpdate throws, the log line shows the
            // statement with its values filled in.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns a count of affected rows, not a key; a successful single-row
            // insert gives 1.
            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            // After logging, control leaves the catch and reaches return -1 below once finally has
            // run.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Runs on both the return path and the error path; rs is never assigned in create, so
            // closing it is given null.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, so -1 can be told apart from any real row count.
        return -1;
    }

    /**
     * Método edit del Dao
     *
     * @param Remolques o
     *
     * @return int retorna las filas afectadas o -1 si no encuentra el registro o en caso de una excepción en la interacción con bd
     */
    @Override
    public int edit(Remolques o) {
        // Cleared here, but find on the next line sets it again to its own SELECT.
        lastQuery  = "";
        // find opens and closes a separate connection; the row it returns is the before image that
        // getShortUpdate compares against, and its lookup uses o's idremolque.
        Remolques e =  find(o);
        // -1 covers both an id with no stored row and a failed lookup, the same value returned
        // below for an SQL error in the update.
        if( e == null) return -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            // Positions 1 to 52 follow the SET list in UPDATE; position 53 is the id in the WHERE
            // clause.
            int i = 1;
            pp.setString(i++, o.getNoserie());
            pp.setString(i++, o.getPlacas());
            pp.setInt(i++, o.getModelo());
            pp.setString(i++, o.getMarca());
            pp.setDouble(i++, o.getPies());
            pp.setInt(i++, o.getEjes());
            pp.setInt(i++, o.getSuspencion());
            pp.setInt(i++, o.getClave_socio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getFoto());
            pp.setDate(i++, (o.getFefoto() != null ? new java.sql.Date(o.getFefoto().getTime()) : null));
            pp.setInt(i++, o.getNoeconomico());
            pp.setDouble(i++, o.getPreciocompra());
            pp.setDate(i++, (o.getFechacompra() != null ? new java.sql.Date(o.getFechacompra().getTime()) : null));
            pp.setDouble(i++, o.getKilometraje());
            pp.setDate(i++, (o.getFechakilo() != null ? new java.sql.Date(o.getFechakilo().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getPlacasame());
            pp.setDouble(i++, o.getPeso());
            pp.setDouble(i++, o.getCapacidad());
            pp.setDouble(i++, o.getAltointerior());
            pp.setDouble(i++, o.getAncho());
            pp.setString(i++, o.getIdproveedor());
            pp.setDouble(i++, o.getCotizacion());
            pp.setInt(i++, o.getEstado());
            pp.setString(i++, o.getFrenos());
            pp.setString(i++, o.getPiso());
            pp.setDate(i++, (o.getFexpplaca() != null ? new java.sql.Date(o.getFexpplaca().getTime()) : null));
            pp.setDate(i++, (o.getFexpplacaame() != null ? new java.sql.Date(o.getFexpplacaame().getTime()) : null));
            pp.setDouble(i++, o.getFianza());
            pp.setDate(i++, (o.getFexpfianza() != null ? new java.sql.Date(o.getFexpfianza().getTime()) : null));
            pp.setString(i++, o.getObsefianza());
            pp.setDouble(i++, o.getFianzaame());
            pp.setDate(i++, (o.getFexpfianzaame() != null ? new java.sql.Date(o.getFexpfianzaame().getTime()) : null));
            pp.setString(i++, o.getObsefianzaame());
            pp.setInt(i++, o.getTiempoplaca());
            pp.setInt(i++, o.getTiempoplacaame());
            pp.setInt(i++, o.getTiempofianza());
            pp.setInt(i++, o.getTiempofianzaame());
            pp.setString(i++, o.getModeloserie());
            pp.setString(i++, o.getNopedimento());
            pp.setString(i++, o.getPedorigen());
            pp.setDate(i++, (o.getFechapedimento() != null ? new java.sql.Date(o.getFechapedimento().getTime()) : null));
            pp.setInt(i++, o.getPuerta());
            pp.setInt(i++, o.getIdtipocarga());
            pp.setInt(i++, o.getIdtiporemolque());
            pp.setInt(i++, o.getVentilas());
            pp.setInt(i++, o.getNoecoant());
            pp.setDouble(i++, o.getCostosociedad());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            // Bound last to fill the WHERE placeholder; the id itself is never rewritten by this
            // statement.
            pp.setInt(i++, o.getIdremolque());


            // Holds the full statement until execution succeeds, so a failure is logged with every
            // column value.
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Returns how many rows matched the id; every column is written even if only one field
            // changed.
            int key = ps.executeUpdate();

            // A row count from executeUpdate is never negative, so after a successful update
            // lastQuery always gets the change-only text. Only the recorded text shrinks, not what
            // was written; when no field differs it becomes "".
            if(key >= 0) lastQuery = getShortUpdate(e, o);

            // The value returned is the JDBC row count, which is 0 if the row was deleted between
            // the find and the update.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException in the update; the not-found case returned earlier.
        return -1;
    }

    /**
     * Método remove del Dao
     *
     * @param Remolques o
     *
     * @return int  retorna las filas afectadas o -1 en caso de una excepción en la interacción con bd
     */
    @Override
    public int remove(Remolques o) {
        // Reset so an error before binding is not logged under the previous call's query.
        lastQuery  = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read, so the other fields of o may hold anything.
            pp.setInt(i++, o.getIdremolque());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 0 means no row had that id; 1 means it was deleted.
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // -1 only on SQLException, which separates an error from the "nothing deleted" count of 0.
        return -1;
    }

    /**
     * Método find del Dao
     *
     * @param Remolques o
     *
     * @return Remolques retorna una instancia de la Clase Remolques , puede ser null si no encuentra coincidencias
     */
    @Override
    public Remolques find(Remolques o) {
        // Reset so the log for a failure before binding shows no stale query.
        lastQuery  = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idremolque from the argument is used as the key; its other fields are ignored.
            pp.setInt(i++, o.getIdremolque());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor has to be moved onto the first row before getEntityFromRS can read it; an
            // empty result gives null.
            if (!rs.next()) {
                return null;
            }
            // Rebinding the parameter to a new object leaves the caller's instance untouched; the
            // result is a fresh Remolques built from the row.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Also null after an SQLException, so callers cannot tell "no such id" from a failed
        // query.
        return null;
    }

    /**
     * Método findBy del Dao con JoinBuilder
     *
     * @param CriteriaBuilder el CriteriaBuilder puede ser nulo
     * @param JoinBuilder el JoinBuilder no puede ser nulo
     *
     * @return List<ModelMap> retorna una lista de mapas de con el modelo y el alias utilizado como key en JoinBuilder es equivalente a un FetchType EAGER
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list at once, with no connection and lastQuery left
        // as before.
        if(jb == null) return new ArrayList<>(); 
        lastQuery  = "";
        // The SQL starts from jb.toString(), so the JoinBuilder supplies the whole SELECT with the
        // joined tables.
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
          
        Connection conn = persistencia.connect(server);

        try {

            // With no criteria the join query runs unfiltered.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is joined with no separator, so it has to begin with its own spacing and
                // keywords.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }            
            }

            // Values are bound in list order starting at 1, so their order must match the order of
            // the ? marks in the prepared criteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        // setObject leaves the SQL type to the driver, based on each value's Java
                        // class.
                        ps.setObject(i++, value);    
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();    
                }   
            }else{
                // Without criteria the logged text is the join query exactly as run.
                lastQuery = jb.toString();                    
            }
            rs = ps.executeQuery();
            
            // Each row gets a fresh iterator from getJoinList, so every row walks the join chain
            // from the first join; index starts at 1 and actual is null, which makes this DAO take
            // the first join's alias.
            while (rs.next()) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // A null map, which getMapFromRS returns when rs or the iterator is null, is
                // skipped rather than added.
                if (mm != null) {
                    list.add(mm);
                }
            }           
            // An empty list means the query ran and matched nothing.
            return list;
        } catch (Exception ex) {
            // Catches Exception, not only SQLException, so reflection failures and the
            // RuntimeException for a join with no DAO class are also logged here.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null, unlike the empty list above, signals that the query or the mapping failed.
        return null;
    }


    /**
     * Método findBy del Dao
     *
     * @param CriteriaBuilder el CriteriaBuilder puede ser nulo
     *
     * @return List<Remolques> retorna una lista de instancias de la Clase Remolques 
     */
    @Override
    public List<Remolques> findBy(CriteriaBuilder cb) {
        // Reset so a failure before the text is rebuilt does not leave an earlier query in the
        // log.
        lastQuery  = "";
        Remolques o = null;
        List<Remolques> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try {

            // A null CriteriaBuilder selects the whole table; findAll relies on this.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                // " WHERE " is added only when the criteria have values; with none, the criteria
                // text is appended directly and has to carry its own leading space.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }            
            }

            // Binding starts at 1 and follows getValuesList order, which must match the ? order in
            // the criteria text.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);    
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();    
                }   
            }else{
                lastQuery = FIND_BY_BASE;                    
            }
            // The statement selects every column, which getEntityFromRS needs since it reads each
            // column by name.
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so in practice each row
                // adds one object.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }           
            // Empty when nothing matched; this is different from the null returned on error.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null only after an SQLException; callers must check for it before iterating.
        return null;
    }

    /**
     * Método findAll del Dao
     *
     * @return List<Remolques> retorna una lista de instancias de la Clase Remolques ejecuta querys sin argumentos
     */
    @Override
    public List<Remolques> findAll() {
        // Passing null makes findBy run FIND_BY_BASE without any WHERE clause.
        return findBy(null);
    }

    /**
     * Método getCount de conteo de filas del Dao
     *
     * @param CriteriaBuilder el CriteriaBuilder puede ser nulo
     * @param query la query base, no puede ser nula
     *
     * @return int retorna un entero con el conteo 
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // Reset so a failed call does not report the previous query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query gives no row; a COUNT(*) without GROUP BY always gives one.
        int rows = 0;
        
        Connection conn = persistencia.connect(server);

        try {

            // The caller's query is used as given, so it must itself be a statement whose first
            // column holds the count.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                // Same criteria rule as in findBy: " WHERE " only when there are values to bind,
                // otherwise the criteria text is joined directly.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Positions start at 1 and follow the value list, matching the ? order in the
                    // criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            
            if (rs.next()) {
                // Reads column 1, so a custom query must put the count first.
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // -1 marks an SQLException, since a real count is never negative.
        return -1;
    }

    /**
     * Método getCount de conteo de filas del Dao
     *
     * @param CriteriaBuilder el CriteriaBuilder puede ser nulo
     *
     * @return int retorna un entero con el conteo clase Remolques
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table-wide COUNT(*), so getCount(null) counts every row and criteria narrow it.
        return getCount(cb, GET_COUNT );
    }

    /**
     * Método getCount de conteo de filas del Dao
     *
     * @return int retorna un entero con el conteo de la clase Remolques
     */
    @Override
    public int getCount() {
        // Null criteria: the total row count of camiones.remolques, or -1 on error.
        return getCount(null);
    }

    /**
     * Método getCurrentDate del Dao
     *
     * @return Date retorna la fecha y hora actual
     */
    @Override
    public java.util.Date getCurrentDate() {
                
        // Does not touch lastQuery; errors are logged with the fixed query text below.
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        // The time comes from the database's clock, not the JVM's, so it reflects the server's
        // time setting.
        final String query = "SELECT CURRENT_TIMESTAMP";        
        try {            
            ps = conn.prepareStatement(query);            
            rs = ps.executeQuery();
            // null if the query gives no row, and again below after an SQLException.
            if( !rs.next() ) return null;
            // A Timestamp is a java.util.Date subclass, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Método para conversión de ResultSet a instancia de la clase Remolques
     *
     * @param ResultSet rs el ResultSet el cual se ejecutó previamente
     *
     * @return Remolques retorna una instancia de la Clase Remolques
     */
    @Override
    public Remolques getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row only; the caller must already have moved the cursor with next, as
        // find and findBy do.
        Remolques o = null;
        // A null result set gives null; any non-null one always gives a filled object.
        if (rs != null) {
            o = new Remolques();
            // Columns are read by name, so their order in the SELECT does not matter, but each of
            // these names must be present or getInt throws SQLException.
            o.setIdremolque(rs.getInt("idremolque"));
            o.setNoserie(rs.getString("noserie"));
            o.setPlacas(rs.getString("placas"));
            // JDBC getInt and getDouble return 0 for SQL NULL, so a NULL numeric column becomes 0
            // here, and create or edit would later write it back as 0.
            o.setModelo(rs.getInt("modelo"));
            o.setMarca(rs.getString("marca"));
            o.setPies(rs.getDouble("pies"));
            o.setEjes(rs.getInt("ejes"));
            o.setSuspencion(rs.getInt("suspencion"));
            o.setClave_socio(rs.getInt("clave_socio"));
            o.setUnidad(rs.getInt("unidad"));
            o.setStatus(rs.getInt("status"));
            o.setFoto(rs.getString("foto"));
            // Date columns arrive as java.sql.Date and are null when the column is NULL.
            o.setFefoto(rs.getDate("fefoto"));
            o.setNoeconomico(rs.getInt("noeconomico"));
            o.setPreciocompra(rs.getDouble("preciocompra"));
            o.setFechacompra(rs.getDate("fechacompra"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setFechakilo(rs.getDate("fechakilo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setPlacasame(rs.getString("placasame"));
            o.setPeso(rs.getDouble("peso"));
            o.setCapacidad(rs.getDouble("capacidad"));
            o.setAltointerior(rs.getDouble("altointerior"));
            o.setAncho(rs.getDouble("ancho"));
            o.setIdproveedor(rs.getString("idproveedor"));
            o.setCotizacion(rs.getDouble("cotizacion"));
            o.setEstado(rs.getInt("estado"));
            o.setFrenos(rs.getString("frenos"));
            o.setPiso(rs.getString("piso"));
            o.setFexpplaca(rs.getDate("fexpplaca"));
            o.setFexpplacaame(rs.getDate("fexpplacaame"));
            o.setFianza(rs.getDouble("fianza"));
            o.setFexpfianza(rs.getDate("fexpfianza"));
            o.setObsefianza(rs.getString("obsefianza"));
            o.setFianzaame(rs.getDouble("fianzaame"));
            o.setFexpfianzaame(rs.getDate("fexpfianzaame"));
            o.setObsefianzaame(rs.getString("obsefianzaame"));
            o.setTiempoplaca(rs.getInt("tiempoplaca"));
            o.setTiempoplacaame(rs.getInt("tiempoplacaame"));
            o.setTiempofianza(rs.getInt("tiempofianza"));
            o.setTiempofianzaame(rs.getInt("tiempofianzaame"));
            o.setModeloserie(rs.getString("modeloserie"));
            o.setNopedimento(rs.getString("nopedimento"));
            o.setPedorigen(rs.getString("pedorigen"));
            o.setFechapedimento(rs.getDate("fechapedimento"));
            o.setPuerta(rs.getInt("puerta"));
            o.setIdtipocarga(rs.getInt("idtipocarga"));
            o.setIdtiporemolque(rs.getInt("idtiporemolque"));
            o.setVentilas(rs.getInt("ventilas"));
            o.setNoecoant(rs.getInt("noecoant"));
            o.setCostosociedad(rs.getDouble("costosociedad"));
            o.setFechamod(rs.getDate("fechamod"));
            // horamod is read as java.sql.Time, which matches the setTime used by create and edit.
            o.setHoramod(rs.getTime("horamod"));
        
            return o;
        }
        return null;
    }

    /**
     * Método para conversión de ResultSet a ModelMap de la clase Remolques
     *
     * @param ResultSet rs el ResultSet el cual se ejecutó previamente
     * @param Iterator<Join> join el iterador con la lista de joins a realizar
     * @param int index el indice que se usa para conocer la columna a procesar
     *
     * @return ModelMap retorna un mapa con los modelos cargados de la consulta
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Stays null, and is returned as null, when rs or the join iterator is null.
        ModelMap mc = null;
        Remolques o = null;
        if(rs != null && join != null){

            String alias = null;
            // actual is non-null when a previous DAO in the chain has already taken this join from
            // the iterator and passed it in; a top-level call passes null and takes the next join
            // here.
            if(actual != null){
                alias = actual.getAlias();    
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();                    
                } 
            }  

            o = new Remolques();
            // Labels are alias-qualified; with alias "r" this reads "r.idremolque", so the query
            // from JoinBuilder must expose columns under those labels. index goes up once per
            // column, 53 in all, so a call starting at 1 passes 54 to the next DAO, although reads
            // here are by label.
            o.setIdremolque(rs.getInt(alias + ".idremolque")); index++;
            o.setNoserie(rs.getString(alias + ".noserie")); index++;
            o.setPlacas(rs.getString(alias + ".placas")); index++;
            o.setModelo(rs.getInt(alias + ".modelo")); index++;
            o.setMarca(rs.getString(alias + ".marca")); index++;
            o.setPies(rs.getDouble(alias + ".pies")); index++;
            o.setEjes(rs.getInt(alias + ".ejes")); index++;
            o.setSuspencion(rs.getInt(alias + ".suspencion")); index++;
            o.setClave_socio(rs.getInt(alias + ".clave_socio")); index++;
            o.setUnidad(rs.getInt(alias + ".unidad")); index++;
            o.setStatus(rs.getInt(alias + ".status")); index++;
            o.setFoto(rs.getString(alias + ".foto")); index++;
            o.setFefoto(rs.getDate(alias + ".fefoto")); index++;
            o.setNoeconomico(rs.getInt(alias + ".noeconomico")); index++;
            o.setPreciocompra(rs.getDouble(alias + ".preciocompra")); index++;
            o.setFechacompra(rs.getDate(alias + ".fechacompra")); index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje")); index++;
            o.setFechakilo(rs.getDate(alias + ".fechakilo")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setPlacasame(rs.getString(alias + ".placasame")); index++;
            o.setPeso(rs.getDouble(alias + ".peso")); index++;
            o.setCapacidad(rs.getDouble(alias + ".capacidad")); index++;
            o.setAltointerior(rs.getDouble(alias + ".altointerior")); index++;
            o.setAncho(rs.getDouble(alias + ".ancho")); index++;
            o.setIdproveedor(rs.getString(alias + ".idproveedor")); index++;
            o.setCotizacion(rs.getDouble(alias + ".cotizacion")); index++;
            o.setEstado(rs.getInt(alias + ".estado")); index++;
            o.setFrenos(rs.getString(alias + ".frenos")); index++;
            o.setPiso(rs.getString(alias + ".piso")); index++;
            o.setFexpplaca(rs.getDate(alias + ".fexpplaca")); index++;
            o.setFexpplacaame(rs.getDate(alias + ".fexpplacaame")); index++;
            o.setFianza(rs.getDouble(alias + ".fianza")); index++;
            o.setFexpfianza(rs.getDate(alias + ".fexpfianza")); index++;
            o.setObsefianza(rs.getString(alias + ".obsefianza")); index++;
            o.setFianzaame(rs.getDouble(alias + ".fianzaame")); index++;
            o.setFexpfianzaame(rs.getDate(alias + ".fexpfianzaame")); index++;
            o.setObsefianzaame(rs.getString(alias + ".obsefianzaame")); index++;
            o.setTiempoplaca(rs.getInt(alias + ".tiempoplaca")); index++;
            o.setTiempoplacaame(rs.getInt(alias + ".tiempoplacaame")); index++;
            o.setTiempofianza(rs.getInt(alias + ".tiempofianza")); index++;
            o.setTiempofianzaame(rs.getInt(alias + ".tiempofianzaame")); index++;
            o.setModeloserie(rs.getString(alias + ".modeloserie")); index++;
            o.setNopedimento(rs.getString(alias + ".nopedimento")); index++;
            o.setPedorigen(rs.getString(alias + ".pedorigen")); index++;
            o.setFechapedimento(rs.getDate(alias + ".fechapedimento")); index++;
            o.setPuerta(rs.getInt(alias + ".puerta")); index++;
            o.setIdtipocarga(rs.getInt(alias + ".idtipocarga")); index++;
            o.setIdtiporemolque(rs.getInt(alias + ".idtiporemolque")); index++;
            o.setVentilas(rs.getInt(alias + ".ventilas")); index++;
            o.setNoecoant(rs.getInt(alias + ".noecoant")); index++;
            o.setCostosociedad(rs.getDouble(alias + ".costosociedad")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
        
            // Any join still in the shared iterator belongs to the next model in the chain; each
            // DAO consumes one join, so the chain ends when the iterator is empty.
            if(join.hasNext()){
                Join j = join.next();
                // A join with no DAO class cannot be mapped, so the whole row fails with a
                // RuntimeException, which findBy(cb, jb) logs before returning null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");  
                }
                // The next DAO is obtained from the Guice injector by class, so it gets its own
                // injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // Recursion: the next DAO reads its own columns from the same row, continues along
                // the iterator, and returns the map it built.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so models enter the map from the last join
            // back to the first, each under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE listing just the columns whose values differ between
     * before and after; it is never executed, and edit stores its result in lastQuery.
     */
    private String getShortUpdate(Remolques before, Remolques after) throws SQLException{
        // Values are added in the same order as the "col = ?," pieces, so DBUtils can fill the
        // placeholders by position.
        ArrayList<Object> lista = new ArrayList<>();
        String temp="UPDATE camiones.remolques SET ";
        // In edit, before was loaded by after's id, so this branch does not fire there.
        if(before.getIdremolque() != after.getIdremolque()){
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        // String fields are compared with equals called on the stored value, so a field is listed
        // whenever the new text differs from the old.
        if(!before.getNoserie().equals(after.getNoserie())){
            temp += "noserie = ?, ";
            lista.add(after.getNoserie());
        }
        if(!before.getPlacas().equals(after.getPlacas())){
            temp += "placas = ?, ";
            lista.add(after.getPlacas());
        }
        if(before.getModelo() != after.getModelo()){
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if(!before.getMarca().equals(after.getMarca())){
            temp += "marca = ?, ";
            lista.add(after.getMarca());
        }
        // Doubles are compared with !=, an exact test, so any difference at all, however small,
        // lists the column.
        if(before.getPies() != after.getPies()){
            temp += "pies = ?, ";
            lista.add(after.getPies());
        }
        if(before.getEjes() != after.getEjes()){
            temp += "ejes = ?, ";
            lista.add(after.getEjes());
        }
        if(before.getSuspencion() != after.getSuspencion()){
            temp += "suspencion = ?, ";
            lista.add(after.getSuspencion());
        }
        if(before.getClave_socio() != after.getClave_socio()){
            temp += "clave_socio = ?, ";
            lista.add(after.getClave_socio());
        }
        if(before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(before.getStatus() != after.getStatus()){
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if(!before.getFoto().equals(after.getFoto())){
            temp += "foto = ?, ";
            lista.add(after.getFoto());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // else-if covers old null with new non-null. Old null and new X gives null != X and before
        // == null, so it is listed; both null fails != and nothing is added.
        if(before.getFefoto() != null && !before.getFefoto().equals(after.getFefoto())){
            temp += "fefoto = ?, ";
            lista.add(after.getFefoto());
        }else if(before.getFefoto() != after.getFefoto() && (before.getFefoto() == null || after.getFefoto() == null)){
            temp += "fefoto = ?, ";
            lista.add(after.getFefoto());
        }
        if(before.getNoeconomico() != after.getNoeconomico()){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getPreciocompra() != after.getPreciocompra()){
            temp += "preciocompra = ?, ";
            lista.add(after.getPreciocompra());
        }
        // Same two-branch date rule as fefoto: listed when exactly one side is null or when both
        // are set and unequal.
        if(before.getFechacompra() != null && !before.getFechacompra().equals(after.getFechacompra())){
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }else if(before.getFechacompra() != after.getFechacompra() && (before.getFechacompra() == null || after.getFechacompra() == null)){
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        if(before.getKilometraje() != after.getKilometraje()){
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if(before.getFechakilo() != null && !before.getFechakilo().equals(after.getFechakilo())){
            temp += "fechakilo = ?, ";
            lista.add(after.getFechakilo());
        }else if(before.getFechakilo() != after.getFechakilo() && (before.getFechakilo() == null || after.getFechakilo() == null)){
            temp += "fechakilo = ?, ";
            lista.add(after.getFechakilo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getPlacasame().equals(after.getPlacasame())){
            temp += "placasame = ?, ";
            lista.add(after.getPlacasame());
        }
        if(before.getPeso() != after.getPeso()){
            temp += "peso = ?, ";
            lista.add(after.getPeso());
        }
        if(before.getCapacidad() != after.getCapacidad()){
            temp += "capacidad = ?, ";
            lista.add(after.getCapacidad());
        }
        if(before.getAltointerior() != after.getAltointerior()){
            temp += "altointerior = ?, ";
            lista.add(after.getAltointerior());
        }
        if(before.getAncho() != after.getAncho()){
            temp += "ancho = ?, ";
            lista.add(after.getAncho());
        }
        if(!before.getIdproveedor().equals(after.getIdproveedor())){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if(before.getCotizacion() != after.getCotizacion()){
            temp += "cotizacion = ?, ";
            lista.add(after.getCotizacion());
        }
        if(before.getEstado() != after.getEstado()){
            temp += "estado = ?, ";
            lista.add(after.getEstado());
        }
        if(!before.getFrenos().equals(after.getFrenos())){
            temp += "frenos = ?, ";
            lista.add(after.getFrenos());
        }
        if(!before.getPiso().equals(after.getPiso())){
            temp += "piso = ?, ";
            lista.add(after.getPiso());
        }
        if(before.getFexpplaca() != null && !before.getFexpplaca().equals(after.getFexpplaca())){
            temp += "fexpplaca = ?, ";
            lista.add(after.getFexpplaca());
        }else if(before.getFexpplaca() != after.getFexpplaca() && (before.getFexpplaca() == null || after.getFexpplaca() == null)){
            temp += "fexpplaca = ?, ";
            lista.add(after.getFexpplaca());
        }
        if(before.getFexpplacaame() != null && !before.getFexpplacaame().equals(after.getFexpplacaame())){
            temp += "fexpplacaame = ?, ";
            lista.add(after.getFexpplacaame());
        }else if(before.getFexpplacaame() != after.getFexpplacaame() && (before.getFexpplacaame() == null || after.getFexpplacaame() == null)){
            temp += "fexpplacaame = ?, ";
            lista.add(after.getFexpplacaame());
        }
        if(before.getFianza() != after.getFianza()){
            temp += "fianza = ?, ";
            lista.add(after.getFianza());
        }
        if(before.getFexpfianza() != null && !before.getFexpfianza().equals(after.getFexpfianza())){
            temp += "fexpfianza = ?, ";
            lista.add(after.getFexpfianza());
        }else if(before.getFexpfianza() != after.getFexpfianza() && (before.getFexpfianza() == null || after.getFexpfianza() == null)){
            temp += "fexpfianza = ?, ";
            lista.add(after.getFexpfianza());
        }
        if(!before.getObsefianza().equals(after.getObsefianza())){
            temp += "obsefianza = ?, ";
            lista.add(after.getObsefianza());
        }
        if(before.getFianzaame() != after.getFianzaame()){
            temp += "fianzaame = ?, ";
            lista.add(after.getFianzaame());
        }
        if(before.getFexpfianzaame() != null && !before.getFexpfianzaame().equals(after.getFexpfianzaame())){
            temp += "fexpfianzaame = ?, ";
            lista.add(after.getFexpfianzaame());
        }else if(before.getFexpfianzaame() != after.getFexpfianzaame() && (before.getFexpfianzaame() == null || after.getFexpfianzaame() == null)){
            temp += "fexpfianzaame = ?, ";
            lista.add(after.getFexpfianzaame());
        }
        if(!before.getObsefianzaame().equals(after.getObsefianzaame())){
            temp += "obsefianzaame = ?, ";
            lista.add(after.getObsefianzaame());
        }
        if(before.getTiempoplaca() != after.getTiempoplaca()){
            temp += "tiempoplaca = ?, ";
            lista.add(after.getTiempoplaca());
        }
        if(before.getTiempoplacaame() != after.getTiempoplacaame()){
            temp += "tiempoplacaame = ?, ";
            lista.add(after.getTiempoplacaame());
        }
        if(before.getTiempofianza() != after.getTiempofianza()){
            temp += "tiempofianza = ?, ";
            lista.add(after.getTiempofianza());
        }
        if(before.getTiempofianzaame() != after.getTiempofianzaame()){
            temp += "tiempofianzaame = ?, ";
            lista.add(after.getTiempofianzaame());
        }
        if(!before.getModeloserie().equals(after.getModeloserie())){
            temp += "modeloserie = ?, ";
            lista.add(after.getModeloserie());
        }
        if(!before.getNopedimento().equals(after.getNopedimento())){
            temp += "nopedimento = ?, ";
            lista.add(after.getNopedimento());
        }
        if(!before.getPedorigen().equals(after.getPedorigen())){
            temp += "pedorigen = ?, ";
            lista.add(after.getPedorigen());
        }
        if(before.getFechapedimento() != null && !before.getFechapedimento().equals(after.getFechapedimento())){
            temp += "fechapedimento = ?, ";
            lista.add(after.getFechapedimento());
        }else if(before.getFechapedimento() != after.getFechapedimento() && (before.getFechapedimento() == null || after.getFechapedimento() == null)){
            temp += "fechapedimento = ?, ";
            lista.add(after.getFechapedimento());
        }
        if(before.getPuerta() != after.getPuerta()){
            temp += "puerta = ?, ";
            lista.add(after.getPuerta());
        }
        if(before.getIdtipocarga() != after.getIdtipocarga()){
            temp += "idtipocarga = ?, ";
            lista.add(after.getIdtipocarga());
        }
        if(before.getIdtiporemolque() != after.getIdtiporemolque()){
            temp += "idtiporemolque = ?, ";
            lista.add(after.getIdtiporemolque());
        }
        if(before.getVentilas() != after.getVentilas()){
            temp += "ventilas = ?, ";
            lista.add(after.getVentilas());
        }
        if(before.getNoecoant() != after.getNoecoant()){
            temp += "noecoant = ?, ";
            lista.add(after.getNoecoant());
        }
        if(before.getCostosociedad() != after.getCostosociedad()){
            temp += "costosociedad = ?, ";
            lista.add(after.getCostosociedad());
        }
        // Follows the same date rule; fechamod is listed only when its value actually changed, not
        // just because the update ran.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // horamod uses the same rule with Time values, so a change in time alone is listed on its
        // own.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Compared with the starting text to see whether any column was added; with placas and
        // ejes changed, temp ends "placas = ?, ejes = ?, " and becomes "SET placas = ?, ejes = ?
        // WHERE idremolque = ?" with three values.
        if(!temp.equals("UPDATE camiones.remolques SET ")){
            // Cuts off the final ", " (two characters) left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idremolque = ?";
            // The id goes last to match the placeholder in the WHERE clause just added.
            lista.add(after.getIdremolque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // "" when no field differs, which edit then leaves as lastQuery.
        return "";
    }

}
