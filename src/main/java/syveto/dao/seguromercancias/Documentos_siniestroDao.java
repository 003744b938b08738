package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Documentos_siniestro;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO GenericDao<Documentos_siniestro> de la tabla seguromercancias.documentos_siniestro.
 */
public class Documentos_siniestroDao implements GenericDao<Documentos_siniestro> {

    /**
     * The {@link Persistencia}.
     */
    protected Persistencia persistencia;
    /**
     * El Servidor de conexion.
     */
    protected String server;

    //FOR DEBUG ONLY
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.documentos_siniestro";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.documentos_siniestro";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.documentos_siniestro WHERE idseguimiento_siniestro = ? AND iddocumento = ? ";
    /**
     * The INSERT has no column list, so its six parameters must follow the table's column order:
     * idseguimiento_siniestro, iddocumento, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.documentos_siniestro VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.documentos_siniestro WHERE idseguimiento_siniestro = ? AND iddocumento = ? ";
    /**
     * The key columns come last here, so the binding order in edit() sets the four data fields
     * first and the two keys last.
     */
    private static final String UPDATE = "UPDATE seguromercancias.documentos_siniestro SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idseguimiento_siniestro = ? AND iddocumento = ?";

    /**
     * Constructor de la clase con inyeccion de dependencias.
     *
     * @param persist La implementacion de persistencia.
     * @param server El servidor de conexion.
     */
    @Inject
    public Documentos_siniestroDao(Persistencia persist, @Named("Server13") String server) {
        this.persistencia = persist;
        this.server = server;
    }

    //FOR DEBUG ONLY
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Inserta un registro en la base de datos
     *
     * @param o La clase con los datos a insertar
     * @return El numero de registros insertados, -1 si hubo error.
     */
    @Override
    public long create(Documentos_siniestro o) {
        // lastQuery is a single instance field, so it holds only the text of the most recent call
        // on this DAO. Resetting it here keeps an early failure from logging an earlier call's
        // text.
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection and closes it in finally, on both success and
        // failure.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdseguimiento_siniestro());
            pp.setInt(i++, o.getIddocumento());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted to the SQL type only when present. A null value is
            // passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            
            //FOR DEBUG ONLY
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the row count reported by executeUpdate, 1 for a single inserted row, not a
            // generated key.
            long key = ps.executeUpdate();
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

    /**
     * Actualiza un registro en la base de datos
     *
     * @param obj La clase con los valores a actualizar.
     * @return El numero de registros actualizados, -1 si hubo error o el registro no existe.
     */
    @Override
    public int edit(Documentos_siniestro obj) {
        lastQuery = "";
        // The current row is loaded first. When no row matches the key, the method returns -1
        // without running the UPDATE. The loaded row is used only to build the debug text.
        Documentos_siniestro original = find(obj);
        if (original != null) {
            Documentos_siniestro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdseguimiento_siniestro());
                pp.setInt(i++, o.getIddocumento());
                
                //FOR DEBUG ONLY
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the UPDATE runs, lastQuery is replaced by a statement that lists only the
                // columns whose values changed.
                if (key >= 0) {
                    //FOR DEBUG ONLY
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
        }
        return -1;
    }

    /**
     * Elimina un registro en la base de datos
     *
     * @param o La clase con la llave primaria
     * @return El numero de registros eliminados, -1 si hubo error.
     */
    @Override
    public int remove(Documentos_siniestro o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdseguimiento_siniestro());
            pp.setInt(i++, o.getIddocumento());
            
            //FOR DEBUG ONLY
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

    /**
     * Busca un registro en base a la llave primaria.
     *
     * @param o La clase con la llave primaria.
     * @return La clase con el resultado.
     */
    @Override
    public Documentos_siniestro find(Documentos_siniestro o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdseguimiento_siniestro());
            pp.setInt(i++, o.getIddocumento());
            
            //FOR DEBUG ONLY
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns null. An SQLException also returns null, so callers cannot
            // tell the two cases apart.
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

    /**
     * Busca un registro con la clase JoinBuilder
     *
     * @param cb {@link CriteriaBuilder}
     * @param jb {@link JoinBuilder}
     * @return Un mapa con la informacion cargada de los modelos.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, final JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without opening a connection. A failure while
        // querying returns null instead, so callers can tell the two apart.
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
            }else{
                // " WHERE " is added only when there are bound values. Otherwise the criteria text
                // is appended directly to the query, with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their count and order must
                    // match the placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //FOR DEBUG ONLY
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    //FOR DEBUG ONLY
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                //FOR DEBUG ONLY
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Every row starts at column 1 with a fresh iterator, so the join chain is walked
                // again from its first Join.
                mm = getMapFromRS(rs, 1 , jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Busca registros de acuerdo al criterio solicitado.
     *
     * @param cb Criterios a buscar (los values hacen match direcamente con los
     * campos de la BD)
     * @return Lista con los registros encontrados.
     */
    @Override
    public List<Documentos_siniestro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        
        Documentos_siniestro o = null;
        List<Documentos_siniestro> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //FOR DEBUG ONLY
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    //FOR DEBUG ONLY
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                //FOR DEBUG ONLY
                lastQuery = FIND_BY_BASE;
            }                
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene todos los registros que existen.
     *
     * @return La lista con los objetos encontrados.
     */
    @Override
    public List<Documentos_siniestro> findAll() {
        // Null criteria selects every row of the table with no WHERE clause.
        return findBy(null);
    }

    /**
     * Obtiene el numero de rows que cumplen con el criterio especificado.
     *
     * @param cb {@link CriteriaBuilder}
     * @param query tiene la query del select
     * @return numero de rows que devuelve la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        // rows stays 0 when the query returns no row. An SQLException gives -1.
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                // The supplied query is used as given. Criteria are appended to it only when cb is
                // present.
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    //FOR DEBUG ONLY
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    //FOR DEBUG ONLY
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                //FOR DEBUG ONLY
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Obtiene el numero de rows que cumplen con el criterio especificado.
     *
     * @param cb {@link CriteriaBuilder}
     * @return numero de rows que devuelve la consulta
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    /**
     * Obtiene el numero de rows totales.
     *
     * @return numero de rows totales
     */
    @Override
    public int getCount() {
        // Counts every row with no criteria. It returns -1 on an SQLException.
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual regresada por el motor de base de datos.
     *
     * @return La fecha y hora actual.
     * {@link java.util.Date}.
     */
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
            // Timestamp extends java.util.Date, so the value keeps both the date and the time
            // reported by the database.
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

    /**
     * Transforma un registro en el ResultSet a una clase correspondiente.
     * @param rs El ResultSet
     * @return La clase Modelo.
     * @throws java.sql.SQLException
     */
    @Override
    public Documentos_siniestro getEntityFromRS(ResultSet rs) throws SQLException {
        Documentos_siniestro o = null;
        // Columns are read by name here, so this mapping does not depend on column order, unlike
        // getMapFromRS.
        if (rs != null) {
            o = new Documentos_siniestro();
            
            o.setIdseguimiento_siniestro(rs.getInt("idseguimiento_siniestro"));
            o.setIddocumento(rs.getInt("iddocumento"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        }
        return null;

    }
    /**
     * Transforma un registro en el resultset a una clase correspondiente, soporta
     * el uso de joins.
     * @param rs El result set.
     * @param index El indice donde comienza esta clase en el result set.
     * @param join El iterador con los Joins de las clases siguiente
     * @param actual Si esta clase tiene una foranea, es necesario pasar el objeto actual.
     * @return El {@link ModelMap} con los elementos cargados.
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Documentos_siniestro o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO further down the chain receives its Join as actual and takes its alias from
            // it. The first DAO has no actual, so it consumes the first Join from the shared
            // iterator for its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Documentos_siniestro();
            
            // Columns are read by position, so this block must follow the table's column order in
            // the joined SELECT. It consumes six columns: starting at index 1, the next DAO in the
            // chain starts at 7.
            o.setIdseguimiento_siniestro(rs.getInt(index++));
            o.setIddocumento(rs.getInt(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            
            // Each further Join hands the same iterator and the advanced index to that Join's DAO.
            // That DAO reads its own columns and may recurse again.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This RuntimeException reaches findBy, which catches Exception, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the injector for every row and every join level.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map. Every earlier level then adds
                // its model to it as the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            // The alias stays null when the iterator was empty and no actual was given, so the
            // model is stored under a null key.
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Genera un update de la sentencia modificada.
     * @param before Objeto previo a la modificacion.
     * @param after Objeto posterior a la modificacion.
     * @return El texto del Update creado.
     * @throws SQLException
     */
    private String getShortUpdate(Documentos_siniestro before, Documentos_siniestro after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.documentos_siniestro SET ";
        
        if (before.getIdseguimiento_siniestro()!= after.getIdseguimiento_siniestro()) {
            temp += "idseguimiento_siniestro = ?, ";
            lista.add(after.getIdseguimiento_siniestro());
        }
        if (before.getIddocumento()!= after.getIddocumento()) {
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if (before.getEstatus()!= after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
       
        // The comparison handles nulls. The first branch covers a non-null before value that
        // differs, including a null after value. The second covers a null before value with a
        // non-null after value. When both are null, no column is added.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null )){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null )){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // When nothing changed, the SET text is still bare and "" is returned. Otherwise the
        // trailing ", " is cut off: "estatus = ?, idpersonal = ?, " becomes "estatus = ?,
        // idpersonal = ?".
        if (!temp.equals("UPDATE seguromercancias.documentos_siniestro SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idseguimiento_siniestro = ? AND iddocumento = ?";
            // The key values are appended after the SET values, matching the placeholder order in
            // the WHERE clause.
            lista.add(after.getIdseguimiento_siniestro());
            lista.add(after.getIddocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
