/*
 * Maps rows of the rutaslogisticas.adicionales_agencia table to Adicionales_agencia objects and
 * back through JDBC. Each method opens its own connection from persistencia for the configured
 * server and closes it, with the statement and result set, in a finally block. Write methods bind
 * the ten data columns in one fixed order. Reads rebuild objects either from plain column names
 * or, in join queries, from alias-qualified names, chaining to other DAOs taken from the injector.
 * The query methods record a readable form of their SQL in lastQuery, which is logged on
 * SQLException and report failures by return value: -1 for writes and counts, null for lookups and
 * lists.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Adicionales_agencia;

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
import java.util.logging.Level;

public class Adicionales_agenciaDao implements GenericDao<Adicionales_agencia> {
    
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; the injector supplies the value bound to
     * the name Server23.
     */
    protected String server;
    /**
     * Holds the text of the most recent statement only. The create, edit, remove, find, findBy and
     * getCount methods reset it to empty when they start, and edit replaces it with the
     * changed-columns form from getShortUpdate.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the flag stays set for every later
     * insert on this instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.adicionales_agencia";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.adicionales_agencia";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.adicionales_agencia WHERE idadicional_agencia = ? ";
    /**
     * There is no column list, so the leading null fills idadicional_agencia for the database to
     * generate, and the ten placeholders must follow the table's column order, which the binding
     * sequence in create mirrors.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.adicionales_agencia VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.adicionales_agencia VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.adicionales_agencia WHERE idadicional_agencia = ? ";
    /**
     * Eleven placeholders: the ten data columns in the same order as INSERT, then the key in the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.adicionales_agencia SET horaPosicionamiento = ?, tipoUnidad = ?, quimico = ?, estatus = ?, id_ruta = ?, serie = ?, idOficina = ?, idPersonal = ?, fechaMod = ?, horaMod = ? WHERE idadicional_agencia = ?";

    @Inject
    public Adicionales_agenciaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Adicionales_agencia o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Nullable date and time fields are converted to java.sql.Time or Date from their
            // millisecond value; a null getter passes null through.
            pp.setTime(i++, o.getHoraPosicionamiento() != null ? new Time(o.getHoraPosicionamiento().getTime()) : null);
            pp.setInt(i++, o.getTipoUnidad());
            pp.setInt(i++, o.getQuimico());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getId_ruta());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getIdOficina());
            pp.setInt(i++, o.getIdPersonal());
            pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
            pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);

            // lastQuery is set before executing so that the catch block can log the exact
            // statement that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key first holds the row count and a generated key, if present, overwrites it. For
            // example, one inserted row with new id 57 returns 57, while a count of 1 with no keys
            // returned gives 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // The logged text is whatever lastQuery held at failure, so if preparing the statement
            // throws, it is still empty.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Adicionales_agencia obj) {

        lastQuery = "";
        Adicionales_agencia original = find(obj);
        if(original!=null){
            Adicionales_agencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setTime(i++, o.getHoraPosicionamiento() != null ? new Time(o.getHoraPosicionamiento().getTime()) : null);
                pp.setInt(i++, o.getTipoUnidad());
                pp.setInt(i++, o.getQuimico());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_ruta());
                pp.setString(i++, o.getSerie());
                pp.setString(i++, o.getIdOficina());
                pp.setInt(i++, o.getIdPersonal());
                pp.setDate(i++, o.getFechaMod() != null ? new Date(o.getFechaMod().getTime()) : null);
                pp.setTime(i++, o.getHoraMod() != null ? new Time(o.getHoraMod().getTime()) : null);
                // The key goes last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdadicional_agencia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // After the update, lastQuery is replaced by the shorter statement listing only
                // the columns that differ from the stored row, or by an empty string when none
                // differ.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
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
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Adicionales_agencia o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdadicional_agencia());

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
    public Adicionales_agencia find(Adicionales_agencia o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdadicional_agencia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three shapes. Without criteria the join text runs alone; criteria without
            // values are appended as is, so their text must carry its own clause keyword; criteria
            // with values get WHERE inserted before them.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so the list must match the ?
                    // marks in getPreparedCriteria one for one.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row, so every row restarts at the first join,
                // whose alias this DAO uses for its own columns; a null map is skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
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
    public List<Adicionales_agencia> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Adicionales_agencia o = null;
        List<Adicionales_agencia> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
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
    public List<Adicionales_agencia> findAll() {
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Adicionales_agencia getEntityFromRS(ResultSet rs) throws SQLException {
        Adicionales_agencia o = null;
        if (rs != null) {
            o = new Adicionales_agencia();

            o.setIdadicional_agencia(rs.getInt("idadicional_agencia"));
            o.setHoraPosicionamiento(rs.getTime("horaPosicionamiento"));
            o.setTipoUnidad(rs.getInt("tipoUnidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_ruta(rs.getInt("id_ruta"));
            o.setSerie(rs.getString("serie"));
            o.setIdOficina(rs.getString("idOficina"));
            o.setIdPersonal(rs.getInt("idPersonal"));
            o.setFechaMod(rs.getDate("fechaMod"));
            o.setHoraMod(rs.getTime("horaMod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Adicionales_agencia o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Adicionales_agencia();

            o.setIdadicional_agencia(rs.getInt(alias + ".idadicional_agencia"));
            // index advances once per column read, eleven in all, and is passed along to the next
            // DAO; the columns here are read by label, not by this index.
            index++;
            o.setHoraPosicionamiento(rs.getTime(alias + ".horaPosicionamiento"));
            index++;
            o.setTipoUnidad(rs.getInt(alias + ".tipoUnidad"));
            index++;
            o.setQuimico(rs.getInt(alias + ".quimico"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setId_ruta(rs.getInt(alias + ".id_ruta"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdOficina(rs.getString(alias + ".idOficina"));
            index++;
            o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
            index++;
            o.setFechaMod(rs.getDate(alias + ".fechaMod"));
            index++;
            o.setHoraMod(rs.getTime(alias + ".horaMod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao()!=null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A join without a DAO class stops the whole row mapping; findBy(cb, jb)
                    // catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging form of an UPDATE holding only the columns whose value differs between
     * before and after, with the after values, and the key from after in the WHERE clause. Numeric
     * fields compare with != and the string fields with equals.
     */
    private String getShortUpdate(Adicionales_agencia before, Adicionales_agencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.adicionales_agencia SET ";

        if (before.getIdadicional_agencia() != after.getIdadicional_agencia()) {
            temp += "idadicional_agencia = ?, ";
            lista.add(after.getIdadicional_agencia());
        }
        // Nullable fields need two tests. The first catches a non-null before value that differs,
        // including a change to null; the second catches null before with non-null after. For
        // example, before null and after 10:00 passes the second test, while both null passes
        // neither.
        if(before.getHoraPosicionamiento()!=null&&!before.getHoraPosicionamiento().equals(after.getHoraPosicionamiento())){
            temp += "horaPosicionamiento = ?, ";
            lista.add(after.getHoraPosicionamiento());
        }else if(before.getHoraPosicionamiento()!=after.getHoraPosicionamiento()&&(before.getHoraPosicionamiento()==null||after.getHoraPosicionamiento()==null)){
            temp += "horaPosicionamiento = ?, ";
            lista.add(after.getHoraPosicionamiento());
        }
        if (before.getTipoUnidad() != after.getTipoUnidad()) {
            temp += "tipoUnidad = ?, ";
            lista.add(after.getTipoUnidad());
        }
        if (before.getQuimico() != after.getQuimico()) {
            temp += "quimico = ?, ";
            lista.add(after.getQuimico());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_ruta() != after.getId_ruta()) {
            temp += "id_ruta = ?, ";
            lista.add(after.getId_ruta());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (!before.getIdOficina().equals(after.getIdOficina())) {
            temp += "idOficina = ?, ";
            lista.add(after.getIdOficina());
        }
        if (before.getIdPersonal() != after.getIdPersonal()) {
            temp += "idPersonal = ?, ";
            lista.add(after.getIdPersonal());
        }
        if(before.getFechaMod()!=null&&!before.getFechaMod().equals(after.getFechaMod())){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }else if(before.getFechaMod()!=after.getFechaMod()&&(before.getFechaMod()==null||after.getFechaMod()==null)){
            temp += "fechaMod = ?, ";
            lista.add(after.getFechaMod());
        }
        if(before.getHoraMod()!=null&&!before.getHoraMod().equals(after.getHoraMod())){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }else if(before.getHoraMod()!=after.getHoraMod()&&(before.getHoraMod()==null||after.getHoraMod()==null)){
            temp += "horaMod = ?, ";
            lista.add(after.getHoraMod());
        }
        // Every added column leaves a trailing comma and space, which the two-character cut
        // removes. For example, if only estatus changed from 1 to 2 on id 8, the statement is
        // UPDATE ... SET estatus = ? WHERE idadicional_agencia = ? with values [2, 8]. Unchanged
        // rows yield an empty string.
        if (!temp.equals("UPDATE rutaslogisticas.adicionales_agencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idadicional_agencia = ?";
            lista.add(after.getIdadicional_agencia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to all later inserts through this instance; the constructor starts it false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
