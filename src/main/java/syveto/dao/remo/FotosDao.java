/*
 * Reads and writes rows of the remo.fotos table over JDBC and maps each row to a Fotos object.
 * Every database method opens its own connection from persistencia for the injected server name,
 * prepares one statement, and binds values through PreparedParams or setObject. It stores a
 * readable copy of the statement with its values in lastQuery, runs the statement, and closes the
 * result set, statement and connection in finally. An SQLException is logged together with
 * lastQuery and turned into -1 or null. edit calls find first and afterwards rewrites lastQuery to
 * list only the changed columns, and getMapFromRS walks a shared join iterator, handing each later
 * join to the DAO that join names.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Fotos;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FotosDao implements  GenericDao<Fotos> {

    /**
     * Supplies a new connection on every call; this class closes each connection itself once the
     * call finishes.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Shared by all methods and overwritten by each call except getCurrentDate, so getLastQuery
     * reports only the latest statement built on this instance.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.fotos";

    private static final String FIND_BY_BASE = "SELECT * FROM remo.fotos";

    private static final String FIND_BY_ID = "SELECT * FROM remo.fotos WHERE idfoto = ? ";

    /**
     * There is no column list, so values go in table column order: the first column gets null so
     * the database assigns the key, and the six placeholders must be bound in the order create
     * uses.
     */
    private static final String INSERT = "INSERT INTO remo.fotos VALUES ("
                + "null,?,?,?,?,?,?"
        + ")";

    private static final String DELETE = "DELETE FROM remo.fotos WHERE idfoto = ? ";

    /**
     * Seven placeholders, the last being the idfoto in the WHERE clause; edit binds them in
     * exactly this order.
     */
    private static final String UPDATE = "UPDATE remo.fotos SET "
                + "idmovimiento = ?, consecutivo = ?, nombre_imagen = ?, tipo = ?, estatus = ?, ubicacion = ? WHERE idfoto = ?";

    @Inject
    public FotosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver gives one back, otherwise the row count from
     * executeUpdate; an insert whose key row holds 42 returns 42, and one with no key row returns
     * 1, while an SQLException gives -1.
     */
    @Override
    public long create(Fotos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
						pp.setInt(i++, o.getIdmovimiento());
					pp.setInt(i++, o.getConsecutivo());
					pp.setString(i++, o.getNombre_imagen());
					pp.setInt(i++, o.getTipo());
					pp.setInt(i++, o.getEstatus());
					pp.setString(i++, o.getUbicacion());
				
            // Built before execution so a failing insert is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Writes all six data columns of obj over the stored row, but only when find can load a row
     * for obj's idfoto; otherwise it returns -1 without sending an update.
     */
    @Override
    public int edit(Fotos obj) {
        lastQuery = "";
        Fotos original = find(obj);

        if (original != null) {

            Fotos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
								ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i =1;
							pp.setInt(i++, o.getIdmovimiento());
						pp.setInt(i++, o.getConsecutivo());
						pp.setString(i++, o.getNombre_imagen());
						pp.setInt(i++, o.getTipo());
						pp.setInt(i++, o.getEstatus());
						pp.setString(i++, o.getUbicacion());
						pp.setInt(i++, o.getIdfoto());
					
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key = ps.executeUpdate();
                // Once the update has run, lastQuery is replaced with a statement naming only the
                // columns that differ between the stored row and obj, or with an empty string when
                // none differ.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Fotos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
	pp.setInt(i++, o.getIdfoto());
				
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Fotos find(Fotos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
					pp.setInt(i++, o.getIdfoto());
				
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so each row's walk through the joins
                // starts again at the first join; rows that map to null are skipped.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Fotos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fotos o = null;
        List<Fotos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Fotos> findAll() {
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        return getCount(cb,GET_COUNT);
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Fotos getEntityFromRS(ResultSet rs) throws SQLException {

        Fotos o = null;

        if (rs != null) {
            o = new Fotos();
            o.setIdfoto(rs.getInt("idfoto"));
                        o.setIdmovimiento(rs.getInt("idmovimiento"));
                        o.setConsecutivo(rs.getInt("consecutivo"));
                        o.setNombre_imagen(rs.getString("nombre_imagen"));
                        o.setTipo(rs.getInt("tipo"));
                        o.setEstatus(rs.getInt("estatus"));
                        o.setUbicacion(rs.getString("ubicacion"));
                    

            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Fotos o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Fotos();
                                   o.setIdfoto(rs.getInt(alias+".idfoto"));
                        index++;
                                       o.setIdmovimiento(rs.getInt(alias+".idmovimiento"));
                        index++;
                                       o.setConsecutivo(rs.getInt(alias+".consecutivo"));
                        index++;
                                       o.setNombre_imagen(rs.getString(alias+".nombre_imagen"));
                        index++;
                                       o.setTipo(rs.getInt(alias+".tipo"));
                        index++;
                                       o.setEstatus(rs.getInt(alias+".estatus"));
                        index++;
                                       o.setUbicacion(rs.getString(alias+".ubicacion"));
                        index++;
                                    // If more joins remain, the next join's DAO class is resolved
                                    // through the injector and continues on the same row with the
                                    // same iterator. Whatever map it returns receives this Fotos
                                    // under alias; the last DAO in the chain starts the empty map.
                                    if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be resolved, so the walk stops with an
                    // unchecked exception, which the join findBy logs before returning null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the fields whose values differ, taking the new values
     * from after. For idfoto 7 whose tipo changed from 1 to 3, it gives UPDATE remo.fotos SET tipo
     * = ? WHERE idfoto = ? with [3, 7] filled in by DBUtils. In edit the ids always match, because
     * the stored row was loaded by obj's idfoto.
     */
    private String getShortUpdate(Fotos before, Fotos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE remo.fotos SET ";

        if (before.getIdfoto() != after.getIdfoto()) {
            temp += "idfoto = ?, ";
            lista.add(after.getIdfoto());
        }

        if (before.getIdmovimiento() != after.getIdmovimiento()) {
            temp += "idmovimiento = ?, ";
            lista.add(after.getIdmovimiento());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        // Text fields are compared with equals and numeric fields with !=.
        if (!before.getNombre_imagen().equals(after.getNombre_imagen())) {
            temp += "nombre_imagen = ?, ";
            lista.add(after.getNombre_imagen());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getUbicacion().equals(after.getUbicacion())) {
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        // When no field changed the SET clause is still empty, and the empty string returned here
        // becomes edit's lastQuery.
        if (temp.equals("UPDATE remo.fotos SET ")) {
            return "";
        }
        // Drops the trailing comma and space left by the last appended column.
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE idfoto = ?";
        lista.add(after.getIdfoto());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
