/*
 * Stores and reads rows of the clientes.destinos_promocionconvMensajeriaOcurre_tyc table, whose
 * rows link a four-part key to an idzona value. Each operation opens its own connection from the
 * injected Persistencia for the fixed server name and closes it in a finally block. Before
 * running, each operation records the SQL with its parameters filled in as lastQuery, and that
 * text goes into the log when a SQLException is caught. Failures are reported through return
 * values, not exceptions: -1 for writes and counts, null for lookups and lists. getMapFromRS can
 * chain into the DAOs of joined tables, so one result row becomes a map of models keyed by alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocionconvMensajeriaOcurre_tyc;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO for the table. A row is identified by idconvenio, versionconv, idpromocion and
 * idciudaddestino together, and only idzona is updated by edit.
 */
public class Destinos_promocionconvMensajeriaOcurre_tycDao implements GenericDao<Destinos_promocionconvMensajeriaOcurre_tyc>{

    /**
     * Supplies a new Connection for each call to connect(server); every method closes it when
     * done.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name Server13 and passed to every connect call.
     */
    protected String server;
    /**
     * Per-instance text of the last statement run. Each operation first clears it to "" and then
     * overwrites it, so it only reflects the most recent call on this instance.
     */
    protected String lastQuery = "";
    //Determina si se usara INSERT IGNORE, IGNORE = true -> INSERT IGNORE
    protected boolean IGNORE = false;
    
    /**
     * Counting query that getCount(cb) and getCount() pass to getCount(cb, query), so criteria are
     * appended after the table name.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocionconvMensajeriaOcurre_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_promocionconvMensajeriaOcurre_tyc";
    /**
     * The four placeholders take the key columns in this order, and find and remove bind them in
     * the same order.
     */
    private static final String FIND_BY_ID =  "SELECT * FROM clientes.destinos_promocionconvMensajeriaOcurre_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? ";
    /**
     * Column values are positional, so binding order in create must follow the table's column
     * order: idconvenio, versionconv, idpromocion, idciudaddestino, idzona.
     */
    private static final String INSERT = "INSERT INTO clientes.destinos_promocionconvMensajeriaOcurre_tyc VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.destinos_promocionconvMensajeriaOcurre_tyc VALUES (?,?,?,?,?)";
    private static final String DELETE =  "DELETE FROM clientes.destinos_promocionconvMensajeriaOcurre_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? ";
    /**
     * idzona is bound first, then the four key columns, matching the placeholder order in edit.
     */
    private static final String UPDATE = "UPDATE clientes.destinos_promocionconvMensajeriaOcurre_tyc SET idzona = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ?";
    
    @Inject
    public Destinos_promocionconvMensajeriaOcurre_tycDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE=false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

   @Override
    public long create(Destinos_promocionconvMensajeriaOcurre_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The IGNORE flag is read twice, once to pick the statement and once to rebuild
            // lastQuery. Both reads must agree for the logged text to match what ran.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE);
            }else{
                ps = conn.prepareStatement(INSERT);
            }
            // set parameters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdconvenio());
            pp.setInt(i++,o.getVersionconv());
            pp.setInt(i++,o.getIdpromocion());
            pp.setInt(i++,o.getIdciudaddestino());
            pp.setInt(i++,o.getIdzona());
            // set lastQuery
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            //Execute query
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Destinos_promocionconvMensajeriaOcurre_tyc obj) {
        lastQuery = "";
        // The lookup uses obj's key fields, so original always has the same key as obj, and only
        // idzona can differ between them.
        Destinos_promocionconvMensajeriaOcurre_tyc original = this.find(obj);
        if(original != null) {
            Destinos_promocionconvMensajeriaOcurre_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                // set parameters
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdzona());
                pp.setInt(i++,o.getIdconvenio());
                pp.setInt(i++,o.getVersionconv());
                pp.setInt(i++,o.getIdpromocion());
                pp.setInt(i++,o.getIdciudaddestino());
                // set lastQuery
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by getShortUpdate's text, which
                // lists only changed columns. It becomes "" when idzona was unchanged.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Also reached when find failed with a SQLException, because find returns null in that
        // case too.
        return -1;
    }

   @Override
    public int remove(Destinos_promocionconvMensajeriaOcurre_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            // set parameters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdconvenio());
            pp.setInt(i++,o.getVersionconv());
            pp.setInt(i++,o.getIdpromocion());
            pp.setInt(i++,o.getIdciudaddestino());
            // set lastQuery
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            //Execute query
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Destinos_promocionconvMensajeriaOcurre_tyc find(Destinos_promocionconvMensajeriaOcurre_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            // set parameters
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdconvenio());
            pp.setInt(i++,o.getVersionconv());
            pp.setInt(i++,o.getIdpromocion());
            pp.setInt(i++,o.getIdciudaddestino());            
            // set lastQuery
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
             return new ArrayList<>();
         }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; a non-empty values list appends "
            // WHERE " plus the prepared criteria; otherwise the criteria text is appended
            // directly, so it must carry its own leading keyword or spacing.
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                //Si hay valores para preparedStatement
                ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Values are bound in list order to placeholders 1, 2, 3, ... For example,
                    // values [10, 2] give setObject(1, 10) and setObject(2, 2).
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // A fresh iterator over the join list is passed for each row, so every row walks
                // the joins from the first one, starting at column index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // Any Exception, including a RuntimeException from a Join without a DAO, makes the
            // method return null instead of a partial list.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

   @Override
    public List<Destinos_promocionconvMensajeriaOcurre_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinos_promocionconvMensajeriaOcurre_tyc o = null;
        List<Destinos_promocionconvMensajeriaOcurre_tyc> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                //Si hay valores para preparedStatement
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Destinos_promocionconvMensajeriaOcurre_tyc> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                //Si hay valores para preparedStatement
                ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

   @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) statement as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts every row in the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Destinos_promocionconvMensajeriaOcurre_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Destinos_promocionconvMensajeriaOcurre_tyc o = null;
        if(rs != null) {
            o = new Destinos_promocionconvMensajeriaOcurre_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setIdzona(rs.getInt("idzona"));
            return o;
        }else{
            return null;
        }
    }


    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Destinos_promocionconvMensajeriaOcurre_tyc o = null;
        if(rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, and the alias comes from the first Join. Recursive
            // calls pass the Join that was already taken from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Destinos_promocionconvMensajeriaOcurre_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index rises by one for each of the five columns. A call starting at 1 hands 6 to the
            // next DAO, although columns here are read by alias, not by index.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            // When a further Join exists, its DAO class is resolved through the injector and
            // receives the same iterator, so the joins are handled in list order.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Each level adds its own model under its alias as the recursion unwinds, so the map
            // ends up with one entry for each Join visited.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds readable UPDATE text with a SET entry only for columns whose values differ between
     * before and after. It returns "" when nothing changed.
     */
    private String getShortUpdate(Destinos_promocionconvMensajeriaOcurre_tyc before, Destinos_promocionconvMensajeriaOcurre_tyc after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.destinos_promocionconvMensajeriaOcurre_tyc SET ";
        if(before.getIdconvenio() != after.getIdconvenio()){
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if(before.getVersionconv() != after.getVersionconv()){
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if(before.getIdpromocion() != after.getIdpromocion()){
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if(before.getIdciudaddestino() != after.getIdciudaddestino()){
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        if(before.getIdzona() != after.getIdzona()){
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        
        
        // For before idzona 3 and after idzona 7 with key (10,2,5,40), temp is "...SET idzona = ?,
        // ". The trailing ", " is then cut, and the values become [7,10,2,5,40].
        if(!temp.equals("UPDATE clientes.destinos_promocionconvMensajeriaOcurre_tyc SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ?";
            
            // WHERE values come from after, in the same key order as the fixed statements.
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudaddestino());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }

    
    //GETTERS & SETTERS
    public boolean isIGNORE() {
        // True selects INSERT IGNORE in create.
        return IGNORE;
    }

    /**
     * Changes only later create calls on this instance; other DAO instances keep their own flag.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

    

}
