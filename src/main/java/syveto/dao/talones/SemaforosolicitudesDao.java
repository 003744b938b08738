package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Semaforosolicitudes;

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

/**
 * Clase de datos para la tabla semaforosolicitudes de talones
 *
 */
public class SemaforosolicitudesDao implements GenericDao<Semaforosolicitudes> {

    /**
     * Componente de persistencia.
     *
     */
    protected Persistencia persistencia;

    /**
     * Nombre del servidor en el que se conectara dentro del archivo de
     * propiedades.
     *
     */
    protected String server;
    /**
     * Contiene la última query elecutada al DataSource.
     *
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.semaforosolicitudes";

    private final static String FIND_BY_BASE = "SELECT * FROM talones.semaforosolicitudes";

    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idsemaforo = ? ";

    /**
     * The first value is null so the database assigns idsemaforo. The seven "?" follow the table's
     * column order from tiposemaforo to idpersonal.
     */
    private final static String INSERT = "INSERT INTO talones.semaforosolicitudes VALUES (null,?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM talones.semaforosolicitudes WHERE idsemaforo = ? ";

    private final static String UPDATE = "UPDATE talones.semaforosolicitudes SET tiposemaforo = ?, horas = ?, minutos = ?, dias = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idsemaforo = ?";

    /**
     * Constructor con argumentos.
     *
     * @param persistencia Componente de persistencia
     * @param server Nombre del servidor al que se conectara de entro del
     * archivo de propiedades.
     */
    @Inject
    public SemaforosolicitudesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo getter para recuperar la última consulta ejecutada.
     *
     * @return Devuelve un string con la query ejecutada por el DataSource.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Recuperar las propiedades de un object de clase Semaforosolicitudes.
     *
     * @param rs ResultSet con datos validos para armar el objeto.
     * @return Devuelve el objeto armado, o null si el ResultSet es null.
     * @throws SQLException En caso de existir algún error con la consulta.
     */
    @Override
    public Semaforosolicitudes getEntityFromRS(ResultSet rs) throws SQLException {
        Semaforosolicitudes o = null;

        if (rs != null) {
            o = new Semaforosolicitudes();

            o.setIdsemaforo(rs.getInt("idsemaforo"));
            o.setTiposemaforo(rs.getInt("tiposemaforo"));
            o.setHoras(rs.getInt("horas"));
            o.setMinutos(rs.getInt("minutos"));
            o.setDias(rs.getInt("dias"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Inserta un nuevo registro a la tabla semaforosolicitudes.
     *
     * @param o Tipo object con datos esperados.
     * @return Devuelve un valor long, mayor o igual a 0 si se creo el registro y
     * menor a 0 si hubo un error.
     */
    @Override
    public long create(Semaforosolicitudes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each operation opens its own connection and closes it in finally, even when it returns
        // early or fails.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // The binding order must match the INSERT column order. Changing the order here or in
            // INSERT silently stores values in the wrong columns.
            pp.setInt(i++, o.getTiposemaforo());
            pp.setInt(i++, o.getHoras());
            pp.setInt(i++, o.getMinutos());
            pp.setInt(i++, o.getDias());
            // A java.util.Date is wrapped into the JDBC date/time type. A null value is kept as
            // null instead of being converted.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This holds the affected-row count until a generated key is read. If the driver
            // returns no key, the count is what gets returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Edito las propiedades de un objeto Semaforosolicitudes, tomando la
     * información previa de otro objeto Semaforosolicitudes.
     *
     * @param obj Tipo de objeto con datos nuevos.
     * @return Devuelve un valor mayor o igual a 0 en caso de que la operación se
     * ejecuto con éxito y un valor menor a 0 en caso de algún error.
     */
    @Override
    public int edit(Semaforosolicitudes obj) {
        lastQuery = "";
        // The row must already exist. When find returns null (no row or an SQL error), nothing is
        // written and -1 is returned.
        Semaforosolicitudes original = find(obj);
        if (original != null) {
            Semaforosolicitudes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The binding order must follow the placeholders in UPDATE: the seven data columns
                // first, then idsemaforo for the WHERE clause.
                pp.setInt(i++, o.getTiposemaforo());
                pp.setInt(i++, o.getHoras());
                pp.setInt(i++, o.getMinutos());
                pp.setInt(i++, o.getDias());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdsemaforo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // After a successful update, lastQuery is replaced by a statement listing only the
                // changed columns. When nothing changed, lastQuery ends up empty.
                if (key >= 0) {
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
     * Borra una fila de la tabla semaforosolicitudes.
     *
     * @param o Objeto con información suficiente para Borrar el registro.
     * @return Devuelve un valor mayor o igual a 0 en caso de borrar con exito y
     * un int menor a 0 en caso de algún error.
     */
    @Override
    public int remove(Semaforosolicitudes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdsemaforo());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // This is the number of deleted rows, so 0 means no row had that idsemaforo.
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
     * Consulta un registro con id dado.
     *
     * @param o Objeto con la información necesarai para ejecutar la consulta.
     * @return Devuelve un nuevo Obejto semaforosolicitudes.
     */
    @Override
    public Semaforosolicitudes find(Semaforosolicitudes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdsemaforo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is turned into an object. No match gives null, the same
            // value returned on error.
            if (rs.next() == false) {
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
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if(jb == null){
            return new ArrayList();
        }
         lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // " WHERE " is only prefixed when the criteria have values. Otherwise
            // getPreparedCriteria is appended as-is, so it must carry its own leading space or
            // clause.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                 ps = conn.prepareStatement (jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound from position 1 in list order, matching the "?" order in
                    // getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());  
                } else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null means failure, while an empty list means no matching rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar los registros según algún criterio.
     *
     * @param cb Object que contiene el o los criterios.
     * @return Devuelve una lista de los objetos que cumplen los criterios.
     */
    @Override
    public List<Semaforosolicitudes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Semaforosolicitudes o = null;
        List<Semaforosolicitudes> list = new ArrayList<Semaforosolicitudes>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A null CriteriaBuilder selects every row. findAll relies on this.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());  
                } else{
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

            // An empty list means no rows matched. A null return means an SQL error, which is
            // logged.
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
     * Lista todos los registros de la tabla semaforosolicitudes.
     *
     * @return Devuelve una lista generada con los resultados de la consulta.
     */
    @Override
    public List<Semaforosolicitudes> findAll() {
        return findBy(null);
    }

    /**
     * Devuelve el conteo total de registros dados por una consulta.
     *
     * @param cb Puede ser null para obtener todo el conteo.
     * @param query Consulta deseada, @see GET_COUNT para valor por omisión.
     * @return Numero de registros en la base de datos.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            // The query must not contain its own WHERE when cb has values, because one is appended
            // here.
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;

            if (cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());  
                } else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // COUNT(*) always returns one row. If a custom query returns none, the result stays 0,
            // while -1 signals an SQL error.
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
     * Devuelve el conteo total de registros dados por una consulta.
     *
     * @param cb Puede ser null para obtener todo el conteo.
     * @return Numero de registros en la base de datos.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Devuelve el conteo total de registros dados por una consulta sin ninguan
     * condicion.
     *
     * @return Numero de registros en la base de datos.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora mas reciente de la base de datos.
     *
     * @return Obejeto Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The time comes from the database server's clock, not from the JVM running this code.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next() == false) {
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

    /**
     * Recuperar múltiples objetos por medio de resulset.
     *
     * @param rs ResulSet con datos válidas para armar el objeto.
     * @param index Desplazamiento de objetos
     * @param join Desplazamiento de map
     * @param actual Abjeto actual
     * @return Devuelve un object con datos válidos.
     * @throws SQLException               Error al ejecutar una query.
     * @throws InstantiationException     Error al instanciar un objeto.
     * @throws IllegalAccessException     Error al acceder a un método.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc = null;
        Semaforosolicitudes o = null;
    
        // Columns are read by "alias.column" labels, so the join query must expose them under that
        // prefix. The index is only advanced to pass the column offset on to the next DAO in the
        // chain.
        if (rs != null && join != null) {
            String alias = null;
            // When called as part of a chain, the alias comes from the Join the previous DAO
            // consumed. At the head of the chain, it takes the next element from the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Semaforosolicitudes();
            o.setIdsemaforo(rs.getInt(alias + ".idsemaforo"));
            index++;
            o.setTiposemaforo(rs.getInt(alias + ".tiposemaforo"));
            index++;
            o.setHoras(rs.getInt(alias + ".horas"));
            index++;
            o.setMinutos(rs.getInt(alias + ".minutos"));
            index++;
            o.setDias(rs.getInt(alias + ".dias"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            
            // The remaining joins are resolved first by the DAO injected for the next Join, and
            // that DAO creates the ModelMap. This level then adds its own object under its alias.
            // The last DAO in the chain starts an empty map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            } else{
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
            
        }
        return mc;
    }
    
     /**
     * Genera un update con solo los campos que son diferentes de un object
     * before a un object after y devuelve el update.
     *
     * @param before Object antes de la actualización.
     * @param after Object después de la actualización.
     * @return Devuelve un Update solo con los campos actualizados.
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Semaforosolicitudes before, Semaforosolicitudes after) throws SQLException {
        // The values are kept in the same order as the "?" marks appended to temp, so the rendered
        // query pairs each column with its new value.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.semaforosolicitudes SET ";

        if (before.getIdsemaforo() != after.getIdsemaforo()) {
            // Both objects are loaded by the same id in edit, so in that flow this branch does not
            // add a SET for the key.
            temp += "idsemaforo = ?, ";

            lista.add(after.getIdsemaforo());
        }
        if (before.getTiposemaforo() != after.getTiposemaforo()) {
            temp += "tiposemaforo = ?, ";

            lista.add(after.getTiposemaforo());
        }
        if (before.getHoras() != after.getHoras()) {
            temp += "horas = ?, ";

            lista.add(after.getHoras());
        }
        if (before.getMinutos() != after.getMinutos()) {
            temp += "minutos = ?, ";

            lista.add(after.getMinutos());
        }
        if (before.getDias() != after.getDias()) {
            temp += "dias = ?, ";

            lista.add(after.getDias());
        }
        // Dates are compared with equals rather than !=. This branch covers a non-null before
        // value that differs, including a null after value.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";

            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";

            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";

            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";

            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";

            lista.add(after.getIdpersonal());
        }

        // If no field differs, the result is an empty string. Otherwise the trailing ", " is cut
        // off. Example: only horas changes from 2 to 3, which gives "UPDATE
        // talones.semaforosolicitudes SET horas = ? WHERE idsemaforo = ?" with the values [3, id].
        if (!temp.equals("UPDATE talones.semaforosolicitudes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsemaforo = ?";
            lista.add(after.getIdsemaforo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    
}
