package cn.tormerio.base.vo.nh;

/**
 * 视频信息列表(仅作列表类型)
 */
public class VideoInforsList {
}
