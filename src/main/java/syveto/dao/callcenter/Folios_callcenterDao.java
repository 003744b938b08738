/*
 * Reads and writes rows of the callcenter.folios_callcenter table through JDBC prepared
 * statements, mapping each row to a Folios_callcenter entity or, for join queries, to a ModelMap
 * keyed by table alias. Each public method opens its own connection from persistencia for the
 * injected server name and closes the result set, statement and connection in finally, so no
 * connection outlives a call. Failures are logged and reported as -1 or null instead of being
 * thrown. The lastQuery field is shared by all methods: each call overwrites it with the SQL it
 * ran, values inlined, for logging and for callers that read it afterwards.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Folios_callcenter;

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
 * Each instance holds one mutable lastQuery, so concurrent calls on the same instance overwrite
 * each other's value.
 */
public class Folios_callcenterDao implements GenericDao<Folios_callcenter> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Most methods reset this to "" before working, so after a call it holds that call's SQL, or
     * "" if the call failed before the statement text was built; getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.folios_callcenter";

    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.folios_callcenter";

    private static final String FIND_BY_ID = "SELECT * FROM callcenter.folios_callcenter WHERE idfolios_callcenter = ? ";

    /**
     * The first column is given as null and the key is read back through RETURN_GENERATED_KEYS;
     * the seven placeholders follow the table's column order and create binds them in exactly that
     * order.
     */
    private static final String INSERT = "INSERT INTO callcenter.folios_callcenter VALUES (null,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM callcenter.folios_callcenter WHERE idfolios_callcenter = ? ";

    /**
     * Eight placeholders, the last being the id in the WHERE clause; edit binds the seven data
     * columns first and the id last.
     */
    private static final String UPDATE = "UPDATE callcenter.folios_callcenter SET idcliente = ?, idestatusfolio_callcenter = ?, clavefolio = ?, horainicio = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idfolios_callcenter = ?";

    /**
     * Guice supplies both arguments; the server string is the binding named "Server13" and is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public Folios_callcenterDao(Persistencia aPersistencia, @Named("Server13") String server) {
        this.persistencia = aPersistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver returns one; otherwise it falls back to the
     * executeUpdate row count, e.g. 1 for a single inserted row. Returns -1 on SQLException.
     */
    @Override
    public long create(Folios_callcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdestatusfolio_callcenter());
            pp.setString(i++, o.getClavefolio());
            // java.util.Date values are converted to java.sql.Time or Date with the same
            // millisecond value, and a null field is bound as SQL NULL instead of throwing.
            pp.setTime(i++,o.getHorainicio() != null ? new Time(o.getHorainicio().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Built before execution so the logged statement is available if executeUpdate fails.
            lastQuery= DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Folios_callcenter obj) {
        lastQuery = "";
        Folios_callcenter original = find(obj);
        PreparedStatement ps = null;
        if(original != null) {
            Folios_callcenter o = obj;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Every column is written from obj, not only the changed ones; the stored copy is
                // used only to build the short log statement afterwards.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdestatusfolio_callcenter());
                pp.setString(i++, o.getClavefolio());
                pp.setTime(i++,o.getHorainicio() != null ? new Time(o.getHorainicio().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdfolios_callcenter());
                lastQuery= DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the diff-only statement, e.g. if only
                // clavefolio changed it becomes an UPDATE of clavefolio alone with the id in the
                // WHERE clause, or "" when nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                // Number of rows updated, 0 when the row vanished between the find and the UPDATE.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Folios_callcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolios_callcenter());
            lastQuery= DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Folios_callcenter find(Folios_callcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfolios_callcenter());
            lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SELECT as is; criteria with values get "
            // WHERE " inserted; criteria with a null or empty value list are appended directly, so
            // their text must carry its own leading space and keywords.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList() != null) {
                    // Values are bound positionally from index 1 in list order, so they must match
                    // the order of the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else lastQuery=jb.toString()+cb.getPreparedCriteria();
            } else lastQuery=jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row lets the first join supply this table's alias each
                // time; the chain of DAOs consumes the rest.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Folios_callcenter> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folios_callcenter o = null;
        List<Folios_callcenter> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            } else lastQuery=FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Folios_callcenter> findAll() {
        // A null criteria selects every row without a WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery= DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                } else lastQuery=query+cb.getPreparedCriteria();
            } else lastQuery=query;
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table with the criteria applied.
        return getCount(cb,GET_COUNT);
    }


    @Override
    public int getCount() {
        // A null criteria counts every row.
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
            if(!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Folios_callcenter getEntityFromRS(ResultSet rs) throws SQLException {
        Folios_callcenter o = null;
        if(rs != null) {
            o = new Folios_callcenter();
            o.setIdfolios_callcenter(rs.getInt( "idfolios_callcenter" ));
            o.setIdcliente(rs.getInt( "idcliente" ));
            o.setIdestatusfolio_callcenter(rs.getInt( "idestatusfolio_callcenter" ));
            o.setClavefolio(rs.getString( "clavefolio" ));
            o.setHorainicio(rs.getTime( "horainicio" ));
            o.setIdpersonal(rs.getInt( "idpersonal" ));
            o.setFechamod(rs.getDate( "fechamod" ));
            o.setHoramod(rs.getTime( "horamod" ));
            return o;
        }
        return null;
    }


    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Folios_callcenter o = null;
        if(rs!=null&&join!=null) {
            String alias = null;
            if(actual!=null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Folios_callcenter();
            // Columns are read by alias-qualified label; index is only advanced, once per column,
            // and passed to the next DAO. From findBy it starts at 1 and reaches 9 after the eight
            // columns.
            o.setIdfolios_callcenter(rs.getInt(alias+".idfolios_callcenter"));
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdestatusfolio_callcenter(rs.getInt(alias+".idestatusfolio_callcenter"));
            index++;
            o.setClavefolio(rs.getString(alias+".clavefolio"));
            index++;
            o.setHorainicio(rs.getTime(alias+".horainicio"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // If joins remain, the next Join's DAO class is taken from the injector and called
            // with that join as actual. The innermost DAO creates the map, and each level adds its
            // own entity on the way back. For example, with joins f then c, this DAO reads f's
            // columns, delegates to c's DAO, which adds c, then f is added here.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<String,Object>());
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Produces the UPDATE text for logging, listing only the columns whose value differs between
     * before and after, each bound to its new value. Integers are compared with !=, the string
     * with Objects.equals, and the time and date fields with the paired checks below.
     */
    private String getShortUpdate(Folios_callcenter before,Folios_callcenter after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE callcenter.folios_callcenter SET ";
        if(before.getIdfolios_callcenter()!=after.getIdfolios_callcenter()){
            temp += "idfolios_callcenter = ?, ";
            lista.add(after.getIdfolios_callcenter());
        }
        if(before.getIdcliente()!=after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(before.getIdestatusfolio_callcenter()!=after.getIdestatusfolio_callcenter()){
            temp += "idestatusfolio_callcenter = ?, ";
            lista.add(after.getIdestatusfolio_callcenter());
        }
        if(!Objects.equals(before.getClavefolio(), after.getClavefolio())){
            temp += "clavefolio = ?, ";
            lista.add(after.getClavefolio());
        }
        // Covers every change including null transitions: before 10:00 and after null fails equals
        // in the first branch; before null and after 10:00 falls to the second branch because
        // exactly one side is null; both null matches neither branch.
        if(before.getHorainicio()!=null && !before.getHorainicio().equals(after.getHorainicio())){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        } else if(before.getHorainicio()!=after.getHorainicio() && (before.getHorainicio()==null || after.getHorainicio()==null)){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // Equality with the bare prefix means no column was added; otherwise the trailing ", "
        // (two characters) is cut and the WHERE clause with the id is appended, its value added
        // last to match placeholder order.
        if (!temp.equals("UPDATE callcenter.folios_callcenter SET ")) {
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idfolios_callcenter = ?";
            lista.add(after.getIdfolios_callcenter());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        } else return "";
    }
}
