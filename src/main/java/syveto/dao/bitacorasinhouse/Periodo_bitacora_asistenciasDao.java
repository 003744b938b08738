/*
 * Reads and writes rows of the bitacorasinhouse.periodo_bitacora_asistencias table as
 * Periodo_bitacora_asistencias objects over plain JDBC. Each public method opens its own
 * connection through persistencia.connect(server), prepares a statement, binds values, stores the
 * rendered SQL in lastQuery, and closes everything in a finally block, so no connection outlives a
 * call. Failures are logged through LoggerUtils and reported as -1 or null instead of being
 * thrown. edit first loads the stored row with find, and afterwards replaces lastQuery with a
 * diff-only UPDATE from getShortUpdate. The join variant of findBy chains getMapFromRS across DAOs
 * resolved from the injector, collecting one model per alias.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Periodo_bitacora_asistencias;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Periodo_bitacora_asistenciasDao implements GenericDao<Periodo_bitacora_asistencias>  {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call, with parameter values filled in; every method except
     * getCurrentDate resets it to "" at its start.
     */
    protected String lastQuery = "";
    
    /**
     * Read only by create, where it picks INSERT IGNORE over plain INSERT; the constructor starts
     * it at false.
     */
    protected boolean IGNORE = false;

    /**
     * Default base query for getCount(cb); criteria text is appended to it.
     */
    private static final String GET_COUNT = 
    			"SELECT COUNT(*) FROM bitacorasinhouse.periodo_bitacora_asistencias";

    private static final String FIND_BY_BASE =
                "SELECT * FROM bitacorasinhouse.periodo_bitacora_asistencias";
    
    private static final String FIND_BY_ID =
    			FIND_BY_BASE + " WHERE id_periodo_asistencias = ? ";

    /**
     * The leading null lets the database assign id_periodo_asistencias. The values are positional,
     * so the four placeholders must follow the table's column order: id_bitacora_asistencias,
     * fecha_inicio_periodo, fecha_fin_periodo, tipo_mes, which is the bind order used in create.
     */
    private static final String INSERT =
    			"INSERT INTO bitacorasinhouse.periodo_bitacora_asistencias VALUES (null,?,?,?,?)";
    
    /**
     * MySQL's INSERT IGNORE turns errors such as duplicate keys into warnings, so no row is
     * inserted and no exception reaches the catch block.
     */
    private static final String INSERT_IGNORE =
    			"INSERT IGNORE INTO bitacorasinhouse.periodo_bitacora_asistencias VALUES (null,?,?,?,?)";
    
    private static final String DELETE = 
    			"DELETE FROM bitacorasinhouse.periodo_bitacora_asistencias WHERE id_periodo_asistencias = ? ";

	/**
	 * Sets all four data columns unconditionally; the id comes last to match the bind order in
	 * edit.
	 */
	private static final String UPDATE = 
    			"UPDATE bitacorasinhouse.periodo_bitacora_asistencias SET "
    		+	"id_bitacora_asistencias = ?, "
    		+	"fecha_inicio_periodo = ?, "
    		+	"fecha_fin_periodo = ?, "
    		+	"tipo_mes = ? WHERE id_periodo_asistencias = ?";

    /**
     * Built by Guice; the named server string is only passed to persistencia.connect on every
     * call.
     */
    @Inject
    public Periodo_bitacora_asistenciasDao(Persistencia persistencia, @Named(value = "Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Periodo_bitacora_asistencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }
            else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, (o.getId_bitacora_asistencias()));
            // Converts java.util.Date to java.sql.Date through its millisecond value so the driver
            // binds a SQL DATE; a null date is bound as null.
            pp.setDate(i++, o.getFecha_inicio_periodo() != null ? new Date(o.getFecha_inicio_periodo().getTime()) : null);
            pp.setDate(i++, o.getFecha_fin_periodo() != null ? new Date(o.getFecha_fin_periodo().getTime()) : null);
            pp.setInt(i++, (o.getTipo_mes()));

            if(isIGNORE()) {
                // The query text is rendered before execution so that a failure logs the statement
                // that was attempted.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }
            else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key starts as the affected-row count and is replaced only if a generated key comes
            // back.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Periodo_bitacora_asistencias obj) {
        lastQuery = "";
        Periodo_bitacora_asistencias original = find(obj);
        if(original != null) {
            Periodo_bitacora_asistencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, (o.getId_bitacora_asistencias()));
	            pp.setDate(i++, o.getFecha_inicio_periodo() != null ? new Date(o.getFecha_inicio_periodo().getTime()) : null);
	            pp.setDate(i++, o.getFecha_fin_periodo() != null ? new Date(o.getFecha_fin_periodo().getTime()) : null);
	            pp.setInt(i++, (o.getTipo_mes()));

                pp.setInt(i++, (o.getId_periodo_asistencias()));

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // A JDBC executeUpdate count is never negative, so on success lastQuery always
                // becomes the diff of changed columns, and "" when nothing differed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Periodo_bitacora_asistencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, (o.getId_periodo_asistencias()));

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Periodo_bitacora_asistencias find(Periodo_bitacora_asistencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID); 

            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 

            pp.setInt(i++, o.getId_periodo_asistencias());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            
                rs = ps.executeQuery(); 
                // Only the first row is read; any further rows are ignored.
                if (!rs.next()) { 
                    return null; 
                } 
    
                o = getEntityFromRS(rs); 
                return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly with no keyword or space added.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()
                                + " WHERE " + cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString() 
                                + cb.getPreparedCriteria());
                }
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while(rs.next()) {
                // Each row restarts the join chain with a fresh iterator at column index 1, so
                // every row is mapped through every join in order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        }   catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Periodo_bitacora_asistencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Periodo_bitacora_asistencias o = null;
        List<Periodo_bitacora_asistencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
        }   catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Periodo_bitacora_asistencias> findAll() { 
        // Passing null runs FIND_BY_BASE with no criteria.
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
            }
            else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if(rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows; 
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT); 
    }

    @Override
    public int getCount() { 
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public Periodo_bitacora_asistencias getEntityFromRS(ResultSet rs) throws SQLException {
        Periodo_bitacora_asistencias o = null;
        if(rs!=null) {
            o = new Periodo_bitacora_asistencias();
            o.setId_periodo_asistencias(rs.getInt("id_periodo_asistencias"));
            o.setId_bitacora_asistencias(rs.getInt("id_bitacora_asistencias"));
            o.setFecha_inicio_periodo(rs.getDate("fecha_inicio_periodo"));
            o.setFecha_fin_periodo(rs.getDate("fecha_fin_periodo"));
            o.setTipo_mes(rs.getInt("tipo_mes"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
                
        ModelMap mc = null;
        Periodo_bitacora_asistencias o = null;
        if(rs!=null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j =  join.next();
                alias = j.getAlias();
            }
            o = new Periodo_bitacora_asistencias();
            o.setId_periodo_asistencias(rs.getInt(alias + ".id_periodo_asistencias"));
            index++;
            o.setId_bitacora_asistencias(rs.getInt(alias + ".id_bitacora_asistencias"));
            index++;
            o.setFecha_inicio_periodo(rs.getDate(alias + ".fecha_inicio_periodo"));
            index++;
            o.setFecha_fin_periodo(rs.getDate(alias + ".fecha_fin_periodo"));
            index++;
            o.setTipo_mes(rs.getInt(alias + ".tipo_mes"));
            index++;

            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // This RuntimeException propagates to findBy's catch block, which then returns
                    // null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is resolved from the injector by class, so it must
                // have a binding there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                mc = new ModelMap(new HashMap<>());
	        }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the columns whose values differ between the stored row and
     * the requested one, rendered with its values, so it serves only as lastQuery. Example: if
     * only tipo_mes changes from 1 to 2, the result is "... SET tipo_mes = ? WHERE
     * id_periodo_asistencias = ?" rendered with [2, id].
     */
    private String getShortUpdate(Periodo_bitacora_asistencias before, Periodo_bitacora_asistencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.periodo_bitacora_asistencias SET ";

        // before was loaded by after's id, so this branch normally adds nothing.
        if (before.getId_periodo_asistencias() != after.getId_periodo_asistencias()) {
            temp += "id_periodo_asistencias = ?, ";
            lista.add((after.getId_periodo_asistencias()));
        }

        if (before.getId_bitacora_asistencias() != after.getId_bitacora_asistencias()) {
            temp += "id_bitacora_asistencias = ?, ";
            lista.add((after.getId_bitacora_asistencias()));
        }

        if (before.getFecha_inicio_periodo() != null && !before.getFecha_inicio_periodo().equals(after.getFecha_inicio_periodo())) {
            temp += "fecha_inicio_periodo = ?, ";
            lista.add(after.getFecha_inicio_periodo());
        }
        else if (before.getFecha_inicio_periodo() != after.getFecha_inicio_periodo() &&
            (before.getFecha_inicio_periodo() == null || after.getFecha_inicio_periodo() == null)) {
            temp += "fecha_inicio_periodo = ?, ";
            lista.add(after.getFecha_inicio_periodo());
        }

        if (before.getFecha_fin_periodo() != null && !before.getFecha_fin_periodo().equals(after.getFecha_fin_periodo())) {
            temp += "fecha_fin_periodo = ?, ";
            lista.add(after.getFecha_fin_periodo());
        }
        else if (before.getFecha_fin_periodo() != after.getFecha_fin_periodo() &&
            (before.getFecha_fin_periodo() == null || after.getFecha_fin_periodo() == null)) {
            temp += "fecha_fin_periodo = ?, ";
            lista.add(after.getFecha_fin_periodo());
        }

        if (before.getTipo_mes() != after.getTipo_mes()) {
            temp += "tipo_mes = ?, ";
            lista.add((after.getTipo_mes()));
        }

        // If no column was added, the SET clause is empty and "" is returned instead of broken
        // SQL.
        if (!temp.equals("UPDATE bitacorasinhouse.periodo_bitacora_asistencias SET ") ) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE id_periodo_asistencias = ?";
            lista.add(after.getId_periodo_asistencias());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
	public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
