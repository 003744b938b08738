/*
 * Maps rows of rutaslogisticas.plantilla_viaje_hora to Plantilla_viaje_hora objects and back
 * through JDBC, opening a connection from Persistencia for the injected server in every call and
 * closing it with its statement and result set in a finally block. Reads start from a base SQL
 * string and may add a CriteriaBuilder, whose values are bound in order. Join reads walk a
 * JoinBuilder's join list, and each DAO in the chain adds its own alias to one shared ModelMap.
 * Most methods reset lastQuery first and then store the SQL text with its values inlined, so it
 * holds the last attempted statement and is what gets logged. The CRUD and query methods log SQL
 * failures instead of throwing and report them as -1 or null.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantilla_viaje_hora;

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
 * Clase que implementa los accesos a la BD referentes al esquema rutaslogisticas.
 */
public class Plantilla_viaje_horaDao implements GenericDao<Plantilla_viaje_hora>{
    /**
     * Source of connections; connect(server) is called once per method, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL of the latest statement with parameters inlined by DBUtils. One instance shares it
     * across calls, and getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantilla_viaje_hora";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantilla_viaje_hora";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.plantilla_viaje_hora WHERE  ";
    /**
     * Has no column list, so the six placeholders must be bound in the table's own column order:
     * id_plantilla_viaje, numero_dia_semana, hora, id_personal, fecha_mod, fecha_borrado.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.plantilla_viaje_hora VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.plantilla_viaje_hora WHERE  ";
    /**
     * The SET placeholders follow the same order as INSERT, and edit binds them in that order.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.plantilla_viaje_hora SET "
            + "id_plantilla_viaje = ?, numero_dia_semana = ?, hora = ?, id_personal = ?, fecha_mod = ?, fecha_borrado = ?"
            + " WHERE ";

    @Inject
    public Plantilla_viaje_horaDao(Persistencia persistencia, @Named("Server23") String server) {
        // The server name comes from the Guice binding named "Server23" and is handed to
        // persistencia.connect by every query method.
        this.persistencia = persistencia;
        this.server = server;
    }

    @Override
    public long create(Plantilla_viaje_hora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            // Returns the row count from executeUpdate, which is 1 for one inserted row, and not a
            // generated key. It returns -1 when an SQLException is caught.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_plantilla_viaje());
			pp.setInt(i++,o.getNumero_dia_semana());
			// java.util.Date values are rewrapped by their milliseconds as java.sql.Time or
			// Timestamp. A null field is passed through as null.
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
			pp.setInt(i++,o.getId_personal());
			pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null);
			pp.setTimestamp(i++, (o.getFecha_borrado() != null) ? new java.sql.Timestamp(o.getFecha_borrado().getTime()) : null);
            // Set before execution so that the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key ;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Plantilla_viaje_hora obj) {
        lastQuery = "";
        // No UPDATE runs unless find returns a row; otherwise edit returns -1. find also resets
        // lastQuery itself.
        Plantilla_viaje_hora original = find(obj);
        if (original != null) {
            Plantilla_viaje_hora o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getId_plantilla_viaje());
								pp.setInt(i++,o.getNumero_dia_semana());
								pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
								pp.setInt(i++,o.getId_personal());
								pp.setTimestamp(i++, (o.getFecha_mod() != null) ? new java.sql.Timestamp(o.getFecha_mod().getTime()) : null);
								pp.setTimestamp(i++, (o.getFecha_borrado() != null) ? new java.sql.Timestamp(o.getFecha_borrado().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // An UPDATE count is 0 or more, so after any run lastQuery is replaced by the
                // short form. For example, if only hora changed from 08:00 to 09:00, it holds a
                // statement that sets hora alone. If nothing changed, it becomes "".
                if(key >= 0){
                   lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Plantilla_viaje_hora o) {
        lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // No parameters are bound. The result is the executeUpdate row count, or -1 on
                // SQLException.
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        return -1;
    }

    @Override
    public Plantilla_viaje_hora find(Plantilla_viaje_hora o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Maps only the first returned row through getEntityFromRS. It returns null when there
            // is no row or an SQLException occurs, and the argument is only reused as a local
            // variable.
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs  = ps.executeQuery();
            if (!rs.next())return null;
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
        // A null JoinBuilder gives an empty list without touching the database, because
        // jb.toString() supplies the whole SELECT with its joins.
        if(jb == null)return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is added only when cb has values. Otherwise getPreparedCriteria is appended as
            // it is, so value-less criteria must carry any keyword they need. For example, values
            // [5] with criteria "x = ?" become "<join sql> WHERE x = ?" with 5 bound at index 1.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator because getMapFromRS consumes it while walking
                // the joins. Reusing one iterator would leave later rows without their joined
                // models.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Plantilla_viaje_hora> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Plantilla_viaje_hora o = null;
        List<Plantilla_viaje_hora> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same WHERE rule as the join version, applied to FIND_BY_BASE. A null cb returns
            // every row, no rows give an empty list, and an SQLException gives null.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria()); 
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
            lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
              // getEntityFromRS reads plain column names, which works here because FIND_BY_BASE
              // selects from this single table.
              o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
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
    public List<Plantilla_viaje_hora> findAll() {
        // Null criteria make findBy run FIND_BY_BASE with no filter.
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
            if(cb == null){
                // query may be any SQL whose first column in the first row is the count. The
                // result is 0 when no row comes back and -1 on SQLException. The WHERE rule
                // matches findBy.
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over this table using GET_COUNT, with optional criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server's clock, not the JVM. The literal SQL is
            // logged on failure because lastQuery is not set here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs  = ps.executeQuery();
            if (!rs.next())return null;
            Date o = rs.getTimestamp(1);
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
    public Plantilla_viaje_hora getEntityFromRS(ResultSet rs) throws SQLException {
        // The caller must already have moved rs onto a row with next(). A null rs gives null. By
        // JDBC rules, getInt returns 0 for SQL NULL, while getTime and getTimestamp return null.
        Plantilla_viaje_hora o = null;
        if (rs != null) {
            o = new Plantilla_viaje_hora();
				//id_plantilla_viaje,numero_dia_semana,hora,id_personal,fecha_mod,fecha_borrado
					o.setId_plantilla_viaje(rs.getInt("id_plantilla_viaje"));
					o.setNumero_dia_semana(rs.getInt("numero_dia_semana"));
					o.setHora(rs.getTime("hora"));
					o.setId_personal(rs.getInt("id_personal"));
					o.setFecha_mod(rs.getTimestamp("fecha_mod"));
					o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));
            return o;
        }
        return null;
    }

    /**
     * Lee la entidad con el alias del join actual y delega el resto de los joins
     * al dao correspondiente, acumulando todo en un ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Plantilla_viaje_hora o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When this DAO starts the chain, actual is null and it takes the next join for its
            // own alias. When another DAO calls it, actual is the join that caller already took
            // from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Plantilla_viaje_hora();
				//id_plantilla_viaje,numero_dia_semana,hora,id_personal,fecha_mod,fecha_borrado
					o.setId_plantilla_viaje(rs.getInt(alias+".id_plantilla_viaje"));
					// index goes up once per column, six times, so a call with 1 passes 7 to the
					// next DAO. The columns here are read by alias label, not by index.
					index++;
					o.setNumero_dia_semana(rs.getInt(alias+".numero_dia_semana"));
					index++;
					o.setHora(rs.getTime(alias+".hora"));
					index++;
					o.setId_personal(rs.getInt(alias+".id_personal"));
					index++;
					o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));
					index++;
					o.setFecha_borrado(rs.getTimestamp(alias+".fecha_borrado"));
					index++;
				
            // The next join's DAO class is resolved through the Guice injector and keeps reading
            // the same row. Models are added only as the recursion unwinds, so the last DAO in the
            // chain creates the ModelMap and each earlier one adds its model under its own alias.
            if(join.hasNext()){
            Join j = join.next();
                if(j.getDao()!= null){
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Arma un UPDATE solo con los campos que cambiaron entre before y after;
     * regresa cadena vacia si no hubo cambios.
     */
    private String getShortUpdate(Plantilla_viaje_hora before, Plantilla_viaje_hora after)throws SQLException {
        // Collects the new values in the same order as the placeholders appended to temp, since
        // DBUtils fills them positionally.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.plantilla_viaje_hora SET ";
        // int fields are compared with !=, so any different value counts as a change.
        if(before.getId_plantilla_viaje() != after.getId_plantilla_viaje()){
                temp += "id_plantilla_viaje = ?, ";
                lista.add(after.getId_plantilla_viaje());
        }
        if(before.getNumero_dia_semana() != after.getNumero_dia_semana()){
                temp += "numero_dia_semana = ?, ";
                lista.add(after.getNumero_dia_semana());
        }
        // A non-null before is compared with equals. The else-if below covers a null before with a
        // non-null after, while both null means the references are equal and nothing is added. For
        // example, before 10:00 and after null fails equals(null), so hora = ? is added with a
        // null value.
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
                temp += "hora = ?, ";
                lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora()
                        && (before.getHora() == null || after.getHora() == null)) {
                    temp += "hora = ?, ";
                lista.add(after.getHora());
        }
        if(before.getId_personal() != after.getId_personal()){
                temp += "id_personal = ?, ";
                lista.add(after.getId_personal());
        }
        // Same null-aware comparison as hora, applied to fecha_mod.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
                temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
        }
        else if(before.getFecha_mod() != after.getFecha_mod()
                        && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
                    temp += "fecha_mod = ?, ";
                lista.add(after.getFecha_mod());
        }
        // Same pattern again for fecha_borrado.
        if(before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado())){
                temp += "fecha_borrado = ?, ";
                lista.add(after.getFecha_borrado());
        }
        else if(before.getFecha_borrado() != after.getFecha_borrado()
                        && (before.getFecha_borrado() == null || after.getFecha_borrado() == null)) {
                    temp += "fecha_borrado = ?, ";
                lista.add(after.getFecha_borrado());
        }
        // When at least one column changed, the trailing ", " (two characters) is cut. For
        // example, only id_personal changing gives "... SET id_personal = ?" followed by " WHERE
        // ", with its value inlined by DBUtils.
        if(!temp.equals("UPDATE rutaslogisticas.plantilla_viaje_hora SET ")){
            temp = temp.substring(0, temp.length()-2);
        temp +=" WHERE ";
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No changed column yields "", which edit then stores in lastQuery.
            return "";
        }
        
    }
}
