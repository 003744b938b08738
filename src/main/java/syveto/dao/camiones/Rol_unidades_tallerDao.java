/*
 * Maps rows of the camiones.rol_unidades_taller table to Rol_unidades_taller objects and back over
 * plain JDBC, covering insert, update, delete, lookup by idrol_diario, criteria searches, counts
 * and multi-table join reads. Each method that queries the database opens its own connection
 * through persistencia with the injected server name, prepares one statement, and closes the
 * result set, statement and connection in a finally block, so no connection outlives a call. Most
 * of these methods also record the SQL they ran, with values filled in, in lastQuery, which goes
 * to the logger on failure and is readable through getLastQuery. edit first reads the stored row
 * through find and, after updating, replaces lastQuery with a statement naming only the changed
 * columns, built by getShortUpdate. SQL failures are logged and turned into -1 or null results
 * rather than thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rol_unidades_taller;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Only lastQuery survives between calls, and each data method overwrites it, so it describes just
 * the most recent call made on this instance.
 */
public class Rol_unidades_tallerDao implements GenericDao<Rol_unidades_taller>{

    /**
     * Guice supplies both arguments; the string bound under the name Server13 selects which
     * database persistencia.connect opens on every call.
     */
    @Inject
    public Rol_unidades_tallerDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;         
    }
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of each data method, so a call that fails before building its
     * SQL leaves no text from an earlier call here.
     */
    protected String lastQuery = "";
    
    /**
     * Holds the statement of the latest call; after a successful edit it is the shortened
     * change-only form rather than the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.rol_unidades_taller";
    /**
     * Base for criteria searches; findBy appends either the bare criteria text or WHERE plus the
     * criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.rol_unidades_taller";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.rol_unidades_taller WHERE idrol_diario = ? ";
    
    /**
     * No column list is given, so the values must follow the table's column order exactly;
     * idrol_diario is sent as null so the database assigns it, and the 20 placeholders are bound
     * by create in the order of the trailing comments.
     */
    private static final String INSERT = "INSERT INTO camiones.rol_unidades_taller "
        + "VALUES ("
            + "null"//idrol_diario
            +",?"//movimientoactual
            +",?"//unidad
            +",?"//noeconomicounidad
            +",?"//modelo
            +",?"//idtipounidad
            +",?"//idestatus_unidades
            +",?"//estatusunidad
            +",?"//idremolque
            +",?"//noeconomicoremolque
            +",?"//idestatus_remolque
            +",?"//iddolly
            +",?"//noeconomicodolly
            +",?"//sello
            +",?"//candado
            +",?"//observaciones
            +",?"//fechaentrada
            +",?"//horaentrada
            +",?"//idpersonal
            +",?"//fechamod
            +",?"//horamod
        + ")";
    
    private static final String DELETE = "DELETE FROM camiones.rol_unidades_taller "
        + "WHERE idrol_diario = ? ";
    
    /**
     * Twenty SET placeholders followed by the key as the 21st; edit binds them in exactly this
     * order, so adding a column means changing both this text and the binding calls.
     */
    private static final String UPDATE = "UPDATE camiones.rol_unidades_taller SET "
            + "movimientoactual = ?"
            +", unidad = ?"
            +", noeconomicounidad = ?"
            +", modelo = ?"
            +", idtipounidad = ?"
            +", idestatus_unidades = ?"
            +", estatusunidad = ?"
            +", idremolque = ?"
            +", noeconomicoremolque = ?"
            +", idestatus_remolque = ?"
            +", iddolly = ?"
            +", noeconomicodolly = ?"
            +", sello = ?"
            +", candado = ?"
            +", observaciones = ?"
            +", fechaentrada = ?"
            +", horaentrada = ?"
            +", idpersonal = ?"
            +", fechamod = ?"
            +", horamod = ?"
    + " WHERE idrol_diario = ?";

    /**
     * Inserts rol and returns the new idrol_diario; rol's own idrol_diario is ignored because
     * INSERT sends null for it. Logs and returns -1 on SQLException.
     */
    @Override
    public long create(Rol_unidades_taller rol) {
        this.lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;        
        
        Connection conn = persistencia.connect(server);
    
        try {            
            // Positions come from i++, so each setter takes the next placeholder and the call
            // order below must match the column order in INSERT.
            int i = 1;
            long key;
            
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            // Binding goes through PreparedParams so the same values can later be read back with
            // getParamLIst when lastQuery is built.
            PreparedParams pp = new PreparedParams(ps);
            
            pp.setInt(i++, rol.getMovimientoactual());
            pp.setInt(i++, rol.getUnidad());
            pp.setString(i++, rol.getNoeconomicounidad());
            pp.setInt(i++, rol.getModelo());
            pp.setInt(i++, rol.getIdtipounidad());
            pp.setInt(i++, rol.getIdestatus_unidades());
            pp.setInt(i++, rol.getEstatusunidad());
            pp.setInt(i++, rol.getIdremolque());
            pp.setInt(i++, rol.getNoeconomicoremolque());
            pp.setInt(i++, rol.getIdestatus_remolque());
            pp.setInt(i++, rol.getIddolly());
            pp.setString(i++, rol.getNoeconomicodolly());
            pp.setString(i++, rol.getSello());
            pp.setInt(i++, rol.getCandado());
            pp.setString(i++, rol.getObservaciones());
            // The model's date and time values are converted through their millisecond value into
            // java.sql.Date and java.sql.Time; a null field is passed on as null instead of being
            // dereferenced.
            pp.setDate(i++, rol.getFechaentrada()!=null?new Date(rol.getFechaentrada().getTime()):null);
            pp.setTime(i++, rol.getHoraentrada()!=null?new Time(rol.getHoraentrada().getTime()):null);
            pp.setInt(i++, rol.getIdpersonal());
            pp.setDate(i++, rol.getFechamod()!=null?new Date(rol.getFechamod().getTime()):null);
            pp.setTime(i++, rol.getHoramod()!=null?new Time(rol.getHoramod().getTime()):null);
            
            // Built before executing so that, if the insert fails, the log shows the statement
            // together with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key first holds the affected row count and is replaced by the generated key only
            // when the driver returns one, so without a generated key the caller receives the row
            // count.
            key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            
            if (rs.next()) {
                key = rs.getLong(1);
            }
            
            return key;
            
        } catch (SQLException ex) {
            // The full stack of the current thread is logged alongside the exception and the
            // statement text.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            
            // Closing happens in finally so the connection is released on success, on the early
            // return and after an exception.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Writes every column from obj onto the row whose idrol_diario matches obj. When find returns
     * null, because no row exists or the lookup failed, nothing is updated and -1 is returned;
     * otherwise it returns the affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Rol_unidades_taller obj) {
        this.lastQuery = "";
        
        // The stored row is kept as the before-image that getShortUpdate compares against; find
        // also rewrites lastQuery, which the assignments below replace.
        Rol_unidades_taller original = this.find(obj);
        
        if (original!=null) {

            Rol_unidades_taller rol = obj;

            PreparedStatement ps = null;        
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {            
                int key;
                int i = 1;

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                pp.setInt(i++, rol.getMovimientoactual());
                pp.setInt(i++, rol.getUnidad());
                pp.setString(i++, rol.getNoeconomicounidad());
                pp.setInt(i++, rol.getModelo());
                pp.setInt(i++, rol.getIdtipounidad());
                pp.setInt(i++, rol.getIdestatus_unidades());
                pp.setInt(i++, rol.getEstatusunidad());
                pp.setInt(i++, rol.getIdremolque());
                pp.setInt(i++, rol.getNoeconomicoremolque());
                pp.setInt(i++, rol.getIdestatus_remolque());
                pp.setInt(i++, rol.getIddolly());
                pp.setString(i++, rol.getNoeconomicodolly());
                pp.setString(i++, rol.getSello());
                pp.setInt(i++, rol.getCandado());
                pp.setString(i++, rol.getObservaciones());
                pp.setDate(i++, rol.getFechaentrada()!=null?new Date(rol.getFechaentrada().getTime()):null);
                pp.setTime(i++, rol.getHoraentrada()!=null?new Time(rol.getHoraentrada().getTime()):null);
                pp.setInt(i++, rol.getIdpersonal());
                pp.setDate(i++, rol.getFechamod()!=null?new Date(rol.getFechamod().getTime()):null);
                pp.setTime(i++, rol.getHoramod()!=null?new Time(rol.getHoramod().getTime()):null);
                
                // The key is bound last because it fills the WHERE placeholder at position 21.
                pp.setInt(i++, rol.getIdrol_diario());
                
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                key = ps.executeUpdate();
                
                // After the update lastQuery holds only the changed columns; for example, if only
                // sello changed it reads UPDATE camiones.rol_unidades_taller SET sello = ... WHERE
                // idrol_diario = ... with the values filled in, and it is empty when nothing
                // differed.
                if (key>=0) {
                    this.lastQuery = this.getShortUpdate(original, rol);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {

                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        
        return -1;
    }

    @Override
    public int remove(Rol_unidades_taller o) {
        this.lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
    
        try {            
            int i = 1;
            int key;
            
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
        
            pp.setInt(i++, o.getIdrol_diario());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            key = ps.executeUpdate();
            
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rol_unidades_taller find(Rol_unidades_taller rol) {
        this.lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            int i = 1;
            
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            
            pp.setInt(i++, rol.getIdrol_diario());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // The cursor has to be on the first row before getEntityFromRS reads columns from it.
            if (!rs.next()){
                return null;
            }
            
            rol = getEntityFromRS(rs);
            
            return rol;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if (jb==null) {
            return new ArrayList<>();
        }
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        int i;
        
        try {
            
            // Three forms: with no criteria the join text runs as is; criteria without bound
            // values are appended directly with no WHERE, so their text must carry whatever
            // keyword it needs; criteria with values go after WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }else if(cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty())){
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            
            i = 1;
            
            if (cb != null) {                
                if (cb.getValuesList() != null) {
                    // Values are bound positionally with setObject, so the order of
                    // cb.getValuesList must match the placeholder order inside
                    // cb.getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                    this.lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // A new iterator is taken for every row because getMapFromRS consumes it while
                // walking the joins; the column counter starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm!=null) {
                    list.add(mm);
                }
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rol_unidades_taller> findBy(CriteriaBuilder cb) {
        
        this.lastQuery = "";
        Rol_unidades_taller rol = null;
        List<Rol_unidades_taller> list = new ArrayList<>();
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        int i;
        
        try {
            
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty())){
                // Criteria without values are appended with no WHERE, so their text has to start
                // with any keyword it requires.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            
            i = 1;
            
            if (cb != null) {                
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                    this.lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                rol = getEntityFromRS(rs);
                if (rol!=null) {
                    list.add(rol);
                }
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rol_unidades_taller> findAll() {
        // Passing null picks the branch that runs FIND_BY_BASE with no filter, returning every
        // row.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        
        this.lastQuery = "";
        PreparedStatement ps = null;        
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        
        int i;
        
        try {
            
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }else if(cb != null && (cb.getValuesList() == null || cb.getValuesList().isEmpty())){
                // As in findBy, value-free criteria are appended directly and valued criteria
                // follow WHERE.
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            
            i = 1;            
            
            if (cb != null) {                
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                    this.lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // GET_COUNT counts all rows, and cb narrows the count when it is given.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // With null criteria the count covers the whole table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;        
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();
            
            if(!rs.next()){
                return null;
            }
            
            java.util.Date date = rs.getTimestamp(1);
            
            return date;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rol_unidades_taller getEntityFromRS(ResultSet rs) throws SQLException {
        
        Rol_unidades_taller rol = null;
        
        if (rs != null) {
            
            rol = new Rol_unidades_taller();

            rol.setIdrol_diario(rs.getInt("idrol_diario"));
            rol.setMovimientoactual(rs.getInt("movimientoactual"));
            rol.setUnidad(rs.getInt("unidad"));
            rol.setNoeconomicounidad(rs.getString("noeconomicounidad"));
            rol.setModelo(rs.getInt("modelo"));
            rol.setIdtipounidad(rs.getInt("idtipounidad"));
            rol.setIdestatus_unidades(rs.getInt("idestatus_unidades"));
            rol.setEstatusunidad(rs.getInt("estatusunidad"));
            rol.setIdremolque(rs.getInt("idremolque"));
            rol.setNoeconomicoremolque(rs.getInt("noeconomicoremolque"));
            rol.setIdestatus_remolque(rs.getInt("idestatus_remolque"));
            rol.setIddolly(rs.getInt("iddolly"));
            rol.setNoeconomicodolly(rs.getString("noeconomicodolly"));
            rol.setSello(rs.getString("sello"));
            rol.setCandado(rs.getInt("candado"));
            rol.setObservaciones(rs.getString("observaciones"));
            rol.setFechaentrada(rs.getDate("fechaentrada"));
            rol.setHoraentrada(rs.getTime("horaentrada"));
            rol.setIdpersonal(rs.getInt("idpersonal"));
            rol.setFechamod(rs.getDate("fechamod"));
            rol.setHoramod(rs.getTime("horamod"));
            
            return rol;
        }
        
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Rol_unidades_taller rol = null;
        
        if (rs != null && join!=null) {           
            
            String alias = null;
            
            if (actual!=null) {
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            rol = new Rol_unidades_taller();

            rol.setIdrol_diario(rs.getInt(alias+".idrol_diario"));
            // index goes up once per column read, 21 times in all: called with 1, the next DAO
            // receives 22. The reads themselves use column names, not index.
            index++;
            rol.setMovimientoactual(rs.getInt(alias+".movimientoactual"));
            index++;
            rol.setUnidad(rs.getInt(alias+".unidad"));
            index++;
            rol.setNoeconomicounidad(rs.getString(alias+".noeconomicounidad"));
            index++;
            rol.setModelo(rs.getInt(alias+".modelo"));
            index++;
            rol.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            rol.setIdestatus_unidades(rs.getInt(alias+".idestatus_unidades"));
            index++;
            rol.setEstatusunidad(rs.getInt(alias+".estatusunidad"));
            index++;
            rol.setIdremolque(rs.getInt(alias+".idremolque"));
            index++;
            rol.setNoeconomicoremolque(rs.getInt(alias+".noeconomicoremolque"));
            index++;
            rol.setIdestatus_remolque(rs.getInt(alias+".idestatus_remolque"));
            index++;
            rol.setIddolly(rs.getInt(alias+".iddolly"));
            index++;
            rol.setNoeconomicodolly(rs.getString(alias+".noeconomicodolly"));
            index++;
            rol.setSello(rs.getString(alias+".sello"));
            index++;
            rol.setCandado(rs.getInt(alias+".candado"));
            index++;
            rol.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            rol.setFechaentrada(rs.getDate(alias+".fechaentrada"));
            index++;
            rol.setHoraentrada(rs.getTime(alias+".horaentrada"));
            index++;
            rol.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            rol.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            rol.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            
            //inyeccion
            if (join.hasNext()) {
                
                Join j = join.next();
                // Every join after the current one must name a DAO class; otherwise the read
                // aborts with a RuntimeException, which the join findBy catches and turns into
                // null.
                if (j.getDao()!=null) {
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                // Last join in the chain: this creates the empty map that every earlier link then
                // adds its model to.
                mc = new ModelMap(new HashMap<>());
            }
            
            // The model is stored under its alias, which is how callers tell the joined entities
            // apart.
            mc.addModel(alias, rol);
        }
        
        return mc;
    }
    
    /**
     * Produces a readable UPDATE that lists only the fields whose values differ between before and
     * after, with the new values filled in, used as edit's lastQuery. Primitive fields compare
     * with !=, strings with Objects.equals, and date and time fields with a two-branch test that
     * also catches a change to or from null.
     */
    private String getShortUpdate(Rol_unidades_taller before, Rol_unidades_taller after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.rol_unidades_taller SET ";
        if (before.getIdrol_diario()!=after.getIdrol_diario()) {
            temp += "idrol_diario = ?, ";
            lista.add(after.getIdrol_diario());
        }
        if (before.getMovimientoactual()!=after.getMovimientoactual()) {
            temp += "movimientoactual = ?, ";
            lista.add(after.getMovimientoactual());
        }
        if (before.getUnidad()!=after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!Objects.equals(before.getNoeconomicounidad(), after.getNoeconomicounidad())) {
            temp += "noeconomicounidad = ?, ";
            lista.add(after.getNoeconomicounidad());
        }
        if (before.getModelo()!=after.getModelo()) {
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if (before.getIdtipounidad()!=after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdestatus_unidades()!=after.getIdestatus_unidades()) {
            temp += "idestatus_unidades = ?, ";
            lista.add(after.getIdestatus_unidades());
        }
        if (before.getEstatusunidad()!=after.getEstatusunidad()) {
            temp += "estatusunidad = ?, ";
            lista.add(after.getEstatusunidad());
        }
        if (before.getIdremolque()!=after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (before.getNoeconomicoremolque()!=after.getNoeconomicoremolque()) {
            temp += "noeconomicoremolque = ?, ";
            lista.add(after.getNoeconomicoremolque());
        }
        if (before.getIdestatus_remolque()!=after.getIdestatus_remolque()) {
            temp += "idestatus_remolque = ?, ";
            lista.add(after.getIdestatus_remolque());
        }
        if (before.getIddolly()!=after.getIddolly()) {
            temp += "iddolly = ?, ";
            lista.add(after.getIddolly());
        }
        if (!Objects.equals(before.getNoeconomicodolly(), after.getNoeconomicodolly())) {
            temp += "noeconomicodolly = ?, ";
            lista.add(after.getNoeconomicodolly());
        }
        if (!Objects.equals(before.getSello(), after.getSello())) {
            temp += "sello = ?, ";
            lista.add(after.getSello());
        }
        if (before.getCandado()!=after.getCandado()) {
            temp += "candado = ?, ";
            lista.add(after.getCandado());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // First branch: before is set and differs from after, including after being null. Second
        // branch: exactly one side is null, which at this point can only mean before is null and
        // after is set. Both null counts as equal and adds nothing.
        if (before.getFechaentrada()!=null && !before.getFechaentrada().equals(after.getFechaentrada())) {
            temp += "fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }else if((before.getFechaentrada()!=after.getFechaentrada())&&(before.getFechaentrada()==null||after.getFechaentrada()==null)){
            temp += "fechaentrada = ?, ";
            lista.add(after.getFechaentrada());
        }
        if (before.getHoraentrada()!=null && !before.getHoraentrada().equals(after.getHoraentrada())) {
            temp += "horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }else if((before.getHoraentrada()!=after.getHoraentrada())&&(before.getHoraentrada()==null||after.getHoraentrada()==null)){
            temp += "horaentrada = ?, ";
            lista.add(after.getHoraentrada());
        }
        if (before.getIdpersonal()!=after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if((before.getFechamod()!=after.getFechamod())&&(before.getFechamod()==null||after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if((before.getHoramod()!=after.getHoramod())&&(before.getHoramod()==null||after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Comparing with the untouched prefix detects that no field changed. Otherwise the
        // trailing comma and space are cut and the key added as the last value; with
        // movimientoactual changed from 3 to 5 the text becomes SET movimientoactual = ? WHERE
        // idrol_diario = ? with values [5, id].
        if (!temp.equals("UPDATE camiones.rol_unidades_taller SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            //where
            temp += " WHERE idrol_diario = ?";
            lista.add(after.getIdrol_diario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // An empty string means nothing changed, and edit stores it as lastQuery.
            return "";
        }
    } 
}
